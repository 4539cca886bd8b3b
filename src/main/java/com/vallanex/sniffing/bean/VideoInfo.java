package com.vallanex.sniffing.bean;

import java.io.Serializable;

/**
 * A detected or parsed media link. Read with Gson from the parsers' JSON, and handed to
 * DownloadManager.addTask. A url holding a video url and an audio url joined by "%%%" is
 * downloaded as two parts and merged.
 */
public class VideoInfo implements Serializable {

    private String fileName;
    private String url;
    private VideoFormat videoFormat;
    private long size;
    private String sourcePageUrl;
    private String sourcePageTitle;

    public VideoInfo() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VideoFormat getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(VideoFormat videoFormat) {
        this.videoFormat = videoFormat;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public void setSourcePageUrl(String sourcePageUrl) {
        this.sourcePageUrl = sourcePageUrl;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }

    public void setSourcePageTitle(String sourcePageTitle) {
        this.sourcePageTitle = sourcePageTitle;
    }
}
