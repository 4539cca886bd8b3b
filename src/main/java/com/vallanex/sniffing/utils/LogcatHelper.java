package com.vallanex.sniffing.utils;

import android.util.Log;

/**
 * Writes the module's messages and caught exceptions to logcat under the tag "LogcatHelper".
 */
public class LogcatHelper {

    private static final String TAG = "LogcatHelper";
    private static final LogcatHelper instance = new LogcatHelper();

    public static LogcatHelper getInstance() {
        return instance;
    }

    public void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void log(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
