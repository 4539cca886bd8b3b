/*
 * Stand-in for Kongzue Dialog v3's MessageDialog (com.kongzue.dialog.v3.MessageDialog), which no
 * registry here serves: shows an androidx AlertDialog at once with an OK (positive), an optional
 * cancel (negative) and an optional other (neutral) button. A button's listener returning true
 * keeps the dialog open.
 */
package com.kongzue.dialog.v3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/**
 * Builds a plain androidx AlertDialog, shown at once, instead of the library's own styled dialog
 * layouts; a button closes the dialog unless its listener returns true.
 */
public class MessageDialog extends BaseDialog {

    private static final String DEFAULT_OK = "确定";

    private AlertDialog mDialog;
    private OnDialogButtonClickListener mOnOkButtonClickListener;
    private OnDialogButtonClickListener mOnCancelButtonClickListener;
    private OnDialogButtonClickListener mOnOtherButtonClickListener;

    private MessageDialog() {
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message) {
        return show(context, title, message, null, null, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton) {
        return show(context, title, message, okButton, null, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton,
                                     String cancelButton) {
        return show(context, title, message, okButton, cancelButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message, String okButton,
                                     String cancelButton, String otherButton) {
        MessageDialog messageDialog = new MessageDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton == null ? DEFAULT_OK : okButton, null);
        if (cancelButton != null) {
            builder.setNegativeButton(cancelButton, null);
        }
        if (otherButton != null) {
            builder.setNeutralButton(otherButton, null);
        }
        messageDialog.mDialog = builder.create();
        messageDialog.mDialog.show();
        // Click handling is set after show(), so the dialog closes only when a listener lets it.
        messageDialog.bindButton(DialogInterface.BUTTON_POSITIVE);
        messageDialog.bindButton(DialogInterface.BUTTON_NEGATIVE);
        messageDialog.bindButton(DialogInterface.BUTTON_NEUTRAL);
        return messageDialog;
    }

    private void bindButton(final int which) {
        Button button = mDialog.getButton(which);
        if (button == null || button.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the font colour of the global button text style is applied; the library's text size
        // and boldness settings have no counterpart in this stub.
        if (DialogSettings.buttonTextInfo != null && DialogSettings.buttonTextInfo.getFontColor() != null) {
            button.setTextColor(DialogSettings.buttonTextInfo.getFontColor());
        }
        button.setOnClickListener(v -> {
            OnDialogButtonClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? mOnOkButtonClickListener
                    : which == DialogInterface.BUTTON_NEGATIVE ? mOnCancelButtonClickListener
                    : mOnOtherButtonClickListener;
            if (listener == null || !listener.onClick(this, v)) {
                doDismiss();
            }
        });
    }

    public MessageDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        mOnOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener listener) {
        mOnCancelButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnOtherButtonClickListener(OnDialogButtonClickListener listener) {
        mOnOtherButtonClickListener = listener;
        return this;
    }

    @Override
    public void doDismiss() {
        mDialog.dismiss();
    }
}
