/*
 * Stand-in for Kongzue Dialog v3's button listener
 * (com.kongzue.dialog.interfaces.OnDialogButtonClickListener), which no registry here serves.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {

    /**
     * @return true to keep the dialog open, false to let it close
     */
    boolean onClick(BaseDialog baseDialog, View v);
}
