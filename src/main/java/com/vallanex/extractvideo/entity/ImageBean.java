package com.vallanex.extractvideo.entity;

/**
 * One image of a parse result; checked marks it for download.
 */
public class ImageBean {
    private String url;
    private boolean checked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
