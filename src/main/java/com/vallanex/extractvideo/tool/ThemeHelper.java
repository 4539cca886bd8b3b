package com.vallanex.extractvideo.tool;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * The chosen theme, kept as an int in blankj SPUtils: 1 pink (the default), 2 purple, 3 blue,
 * 4 green, 5 green_light, 6 yellow, 7 orange, 8 red.
 */
public class ThemeHelper {
    public static final String CURRENT_THEME = "current_theme";
    public static final int CARD_SAKURA = 1;

    public static int getTheme(Context context) {
        return SPUtils.getInstance().getInt(CURRENT_THEME, CARD_SAKURA);
    }

    public static boolean isDefaultTheme(Context context) {
        return getTheme(context) == CARD_SAKURA;
    }
}
