package com.vallanex.sniffing.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Counts one event in Baidu Mobile Stat. A failure of the statistics SDK never reaches the
 * caller.
 */
public class BaiduMTJUtils {

    public static void add(Context context, String eventId, String label) {
        try {
            StatService.onEvent(context, eventId, label, 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
