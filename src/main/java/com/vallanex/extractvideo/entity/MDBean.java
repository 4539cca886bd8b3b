/*
 * Stores, for LitePal, a file path with its MD5 before and after a change and a timestamp. The id
 * is read-only here.
 */
package com.vallanex.extractvideo.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One MD5 change: the file's MD5 before and after, and its path.
 */
public class MDBean extends LitePalSupport {
    /**
     * Has no setter; LitePal fills it in when the row is saved.
     */
    private long id;
    private String oldName;
    private String newName;
    private String path;
    /**
     * Stored exactly as the caller sets it, with no unit fixed here.
     */
    private long timestamp;

    public long getId() {
        return id;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
