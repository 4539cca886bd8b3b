/*
 * Describes a single saved page for LitePal: its name, page url, image and video urls, a remark, a
 * type, a timestamp and an int resource kind. Every field except id has a plain getter and setter.
 */
package com.vallanex.extractvideo.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One favourite (resource 1) or browsing-history row (resource 2).
 */
public class CollectBean extends LitePalSupport {
    /**
     * id has no setter; LitePal assigns it as the row key when the object is saved.
     */
    private long id;
    private String name;
    private String url;
    private String imgUrl;
    private String videoUrl;
    private String remark;
    private String type;
    /**
     * Holds whatever the caller stores; the shown code fixes no unit for it.
     */
    private long timestamp;
    /**
     * Lets a single table hold both kinds of row, told apart by this value.
     */
    private int resource;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
