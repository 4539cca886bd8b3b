/*
 * Stand-in for Kongzue Dialog v3's BaseDialog (com.kongzue.dialog.util.BaseDialog), which no
 * registry here serves: the base of the dialogs handed to button listeners.
 */
package com.kongzue.dialog.util;

public abstract class BaseDialog {

    /** Closes the dialog. */
    public abstract void doDismiss();
}
