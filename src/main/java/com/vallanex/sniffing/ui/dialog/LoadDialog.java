/*
 * Builds a borderless loading dialog entirely in the constructor, so setMessage can be called
 * before show.
 */
package com.vallanex.sniffing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.vallanex.sniffing.R;

/**
 * A small loading dialog: a spinner and a message ("加载中..." unless set).
 */
public class LoadDialog extends Dialog {
    private final TextView tvMessage;

    public LoadDialog(Context context) {
        super(context);
        // This must precede setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_load);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not close it; the back key still can, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.tv_load_msg);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
