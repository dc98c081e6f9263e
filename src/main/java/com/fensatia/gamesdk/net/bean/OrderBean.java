/*
 * Wraps an int code and an OrderData payload; data stays null until set, and code defaults to 0.
 */
package com.fensatia.gamesdk.net.bean;

public class OrderBean {
    private int code;
    private OrderData data;

    public int getCode() {
        return code;
    }

    public OrderData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(OrderData data) {
        this.data = data;
    }
}
