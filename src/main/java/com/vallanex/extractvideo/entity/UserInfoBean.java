package com.vallanex.extractvideo.entity;

/**
 * The logged-in user, kept as JSON under the blankj SPUtils key "isLogin".
 */
public class UserInfoBean {
    private int id;
    private String name;
    private String handImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHandImg() {
        return handImg;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }
}
