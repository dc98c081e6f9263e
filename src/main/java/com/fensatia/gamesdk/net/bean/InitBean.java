/*
 * BzConnectSDK stores data in BzBaseInfo.gData only on code 200; otherwise it reports msg as the
 * init failure.
 */
package com.fensatia.gamesdk.net.bean;

/**
 * The sdk/init answer carrying the game's settings.
 */
public class InitBean {
    private int code;
    private String msg;
    private InitData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InitData getData() {
        return data;
    }
}
