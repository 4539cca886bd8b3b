package com.vallanex.sniffing.bean;

/**
 * One url waiting in the sniffer's queue, with the page it came from and the title to save it
 * under.
 */
public class DetectedVideoInfo {

    private String url;
    private String sourcePageUrl;
    private String title;

    public DetectedVideoInfo(String url, String sourcePageUrl, String title) {
        this.url = url;
        this.sourcePageUrl = sourcePageUrl;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public String getTitle() {
        return title;
    }
}
