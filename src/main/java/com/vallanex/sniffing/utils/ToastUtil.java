package com.vallanex.sniffing.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * One Toast is shared, so a new message replaces the text of the one showing instead of
     * queuing behind it.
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
                // The duration is set only when the Toast is first created, so after a showToast
                // call this reuses the short one.
                toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
