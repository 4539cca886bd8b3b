/*
 * Holds one plan's id, name, price and description text, each settable.
 */
package com.vallanex.extractvideo.entity;

/**
 * One VIP plan from viptype/query; money is a decimal text such as "19.9".
 */
public class VipType {
    private int id;
    private String name;
    /**
     * Stays text, so formatting or arithmetic on it needs the caller to parse it first.
     */
    private String money;
    private String info;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
