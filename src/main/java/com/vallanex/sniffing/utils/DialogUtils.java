package com.vallanex.sniffing.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.vallanex.sniffing.ui.dialog.LoadDialog;

public class DialogUtils {

    /**
     * A loading dialog with the given message; the caller shows and dismisses it.
     */
    public static LoadDialog getLoadDialog(Activity activity, String msg) {
        LoadDialog loadDialog = new LoadDialog(activity);
        loadDialog.setMessage(msg);
        return loadDialog;
    }

    /**
     * A message with two buttons. Either button closes the dialog, then runs its action (which may
     * be null). The left button's text takes leftColor ("#999999" style).
     *
     * @param cancelable              whether the back key closes it
     * @param canceledOnTouchOutside whether a touch outside closes it
     */
    public static Dialog getCommonDialog(Activity activity, String leftColor, boolean cancelable, boolean canceledOnTouchOutside,
                                         String message, String leftText, String rightText, Runnable onLeft, Runnable onRight) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(leftText, (d, which) -> {
                    d.dismiss();
                    if (onLeft != null) {
                        onLeft.run();
                    }
                })
                .setPositiveButton(rightText, (d, which) -> {
                    d.dismiss();
                    if (onRight != null) {
                        onRight.run();
                    }
                })
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnShowListener((DialogInterface d) -> {
            try {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(leftColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return dialog;
    }
}
