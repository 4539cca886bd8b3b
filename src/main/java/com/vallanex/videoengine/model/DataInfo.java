package com.vallanex.videoengine.model;

/**
 * One proxy entry of ProxyBean: its ip and http port.
 */
public class DataInfo {

    private String ip;
    private String http_port;

    public String getIp() {
        return ip;
    }

    public String getHttp_port() {
        return http_port;
    }
}
