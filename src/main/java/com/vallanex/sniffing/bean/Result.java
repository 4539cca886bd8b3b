package com.vallanex.sniffing.bean;

/**
 * Server envelope {"code":200,"msg":"ok","data":"..."}; code 200 means success and data is
 * always a string.
 */
public class Result {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
