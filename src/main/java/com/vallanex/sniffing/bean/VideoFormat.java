package com.vallanex.sniffing.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A media format: its name (also used as the file extension, e.g. "mp4", "m3u8") and the MIME
 * types that point to it.
 */
public class VideoFormat implements Serializable {

    private String name;
    private List<String> mimeList;

    public VideoFormat(String name) {
        this(name, new ArrayList<>());
    }

    public VideoFormat(String name, List<String> mimeList) {
        this.name = name;
        this.mimeList = mimeList;
    }

    public String getName() {
        return name;
    }

    public List<String> getMimeList() {
        return mimeList;
    }
}
