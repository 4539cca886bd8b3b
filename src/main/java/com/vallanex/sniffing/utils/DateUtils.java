/*
 * Returns the current time as a formatted string via the utility library's TimeUtils.
 */
package com.vallanex.sniffing.utils;

import com.blankj.utilcode.util.TimeUtils;

public class DateUtils {

    /**
     * 当前时间, e.g. "2024-05-01 13:45:09"
     */
    public static String getTodayTime() {
        return TimeUtils.getNowString();
    }
}
