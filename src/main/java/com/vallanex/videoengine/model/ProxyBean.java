package com.vallanex.videoengine.model;

import java.util.List;

/**
 * Gson target of the proxy service answer; only its data list is read.
 */
public class ProxyBean {

    private List<DataInfo> data;

    public List<DataInfo> getData() {
        return data;
    }
}
