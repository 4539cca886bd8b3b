/*
 * Stand-in for Kongzue Dialog v3's DialogSettings (com.kongzue.dialog.util.DialogSettings),
 * which no registry here serves: global settings read by each dialog when it is shown.
 */
package com.kongzue.dialog.util;

public class DialogSettings {

    /** Style of the dialog buttons' text; its font colour, when set, colours every button. */
    public static TextInfo buttonTextInfo;
}
