/*
 * Stand-in for MagicaSakura's ThemeUtils (com.bilibili.magicasakura.utils.ThemeUtils), which no
 * registry here serves: colours are looked up through the registered switchColor (the app's
 * theme mapping), or straight from the resources when none is registered.
 */
package com.bilibili.magicasakura.utils;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ThemeUtils {

    public interface switchColor {
        /** The colour to show for a colour resource. */
        @ColorInt
        int replaceColorById(Context context, @ColorRes int colorId);

        /** The colour to show for a colour value. */
        @ColorInt
        int replaceColor(Context context, @ColorInt int color);
    }

    private static switchColor mSwitchColor;

    public static void setSwitchColor(switchColor switchColor) {
        mSwitchColor = switchColor;
    }

    @ColorInt
    public static int getColorById(Context context, @ColorRes int colorId) {
        if (mSwitchColor != null) {
            return mSwitchColor.replaceColorById(context, colorId);
        }
        return ContextCompat.getColor(context, colorId);
    }
}
