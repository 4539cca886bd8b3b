/*
 * Stand-in for Kongzue Dialog v3's TextInfo (com.kongzue.dialog.util.TextInfo), which no
 * registry here serves: the text style of dialog buttons (only the font colour here).
 */
package com.kongzue.dialog.util;

public class TextInfo {

    private Integer fontColor;

    public TextInfo setFontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    /** The colour set, or null when none is. */
    public Integer getFontColor() {
        return fontColor;
    }
}
