/*
 * Small device helpers: a vivo ROM check and opening the soft keyboard for an EditText.
 */
package com.vallanex.sniffing.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.blankj.utilcode.util.RomUtils;

public class OSUtils {

    /**
     * 是否vivo手机
     */
    public static boolean isVivo() {
        return RomUtils.isVivo();
    }

    /**
     * 弹出软键盘
     */
    public static void showInput(EditText editText) {
        // The view is made focusable and focused first, because the input method only opens for
        // the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
