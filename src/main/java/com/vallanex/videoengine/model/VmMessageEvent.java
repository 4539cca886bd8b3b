/*
 * Mutable event object whose message name, payload object and attrs text can each be set after
 * construction.
 */
package com.vallanex.videoengine.model;

/**
 * EventBus payload between screens: a message name, an object and an optional text.
 */
public class VmMessageEvent {

    private String message;
    private Object obj;
    private String attrs;

    public VmMessageEvent() {
    }

    /**
     * Leaves attrs null; setAttrs adds the text when an event needs one.
     */
    public VmMessageEvent(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }
}
