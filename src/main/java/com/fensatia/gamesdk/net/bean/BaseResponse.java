/*
 * Has no setters, so the fields come only from parsing; a missing code reads 0, which fails the
 * 200 checks.
 */
package com.fensatia.gamesdk.net.bean;

/**
 * A server answer with no data: code 200 is success, msg says what happened.
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
