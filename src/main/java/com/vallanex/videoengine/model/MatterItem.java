/*
 * Serializable value holder for one material item, filled through setters and read back through
 * getters; being Serializable lets it travel whole inside an Intent extra.
 */
package com.vallanex.videoengine.model;

import java.io.Serializable;

/**
 * One material item: its page url, engine type, title, cover image and clarity. Passed between
 * screens as the "pojo" extra.
 */
public class MatterItem implements Serializable {

    private String itemUrl;
    /**
     * Holds an engine name as returned by EngineEnum.getName(), the key EngineHelper uses to pick
     * the parser for this item.
     */
    private String type;
    private String title;
    private String imgUrl;
    private String clarity;

    /**
     * Leaves every field null until the matching setter is called.
     */
    public MatterItem() {
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }
}
