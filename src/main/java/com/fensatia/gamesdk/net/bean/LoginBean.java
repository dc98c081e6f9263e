/*
 * The login counterpart of InitBean, with LoginData as payload; a missing data field reads null.
 */
package com.fensatia.gamesdk.net.bean;

/**
 * A login or register answer carrying the account.
 */
public class LoginBean {
    private int code;
    private String msg;
    private LoginData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginData getData() {
        return data;
    }
}
