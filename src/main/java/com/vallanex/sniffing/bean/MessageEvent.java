package com.vallanex.sniffing.bean;

/**
 * EventBus payload of the download module, e.g. "on_event_download" with a VideoInfo.
 */
public class MessageEvent {

    private String message;
    private Object obj;

    public MessageEvent(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }
}
