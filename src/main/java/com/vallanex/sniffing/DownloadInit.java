package com.vallanex.sniffing;

import android.content.Context;

import com.vallanex.sniffing.download.DownloadManager;

/**
 * Entry of the download module: the application context it works with (read by SPUtils when it
 * loads) and the download manager.
 */
public class DownloadInit {

    public static Context globalContext;
    public static DownloadManager downloadManager;

    /**
     * Must run before SPUtils or the download manager is touched (Application.onCreate).
     */
    public static void setContext(Context context) {
        globalContext = context;
        downloadManager = new DownloadManager();
    }
}
