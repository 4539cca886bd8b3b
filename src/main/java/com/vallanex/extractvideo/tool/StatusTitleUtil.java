package com.vallanex.extractvideo.tool;

import android.app.Activity;

import com.vallanex.sniffing.utils.StatusBarUtil;

public class StatusTitleUtil {

    /**
     * Splash style: the content draws under a transparent status bar.
     */
    public static void setStateTitle(Activity activity) {
        StatusBarUtil.setTranslucentStatus(activity);
    }
}
