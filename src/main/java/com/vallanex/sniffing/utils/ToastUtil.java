/*
 * Shows short or long toasts through one shared Toast that either method creates on first use.
 * Later calls reuse it by replacing its text and duration. Exceptions from creating or showing it
 * are printed and swallowed.
 */
package com.vallanex.sniffing.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created with the context of the first call and kept for the life of the process. Later calls
     * pass their context nowhere, because only creation uses it.
     */
    private static Toast toast;


    /**
     * 显示短时间的Toast
     */
    public static void showToast(Context context, String msg) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示长时间的Toast
     */
    public static void longToast(Context context, String msg) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            } else {
                // The shared Toast may have been made by showToast, so the duration is set again.
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
