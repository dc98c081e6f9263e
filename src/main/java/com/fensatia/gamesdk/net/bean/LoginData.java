/*
 * Holds login results as four String fields and three int fields, each with a plain getter and
 * setter and no logic between them.
 */
package com.fensatia.gamesdk.net.bean;

public class LoginData {
    private String uid, uname, pwd, token;
    /**
     * The int fields start at 0 and stay 0 when never set, so an absent value cannot be told apart
     * from an explicit 0.
     */
    private int id_card, bind_phone, exists;

    public int getBind_phone() {
        return bind_phone;
    }

    public int getExists() {
        return exists;
    }

    public int getId_card() {
        return id_card;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public void setBind_phone(int bind_phone) {
        this.bind_phone = bind_phone;
    }

    public void setExists(int exists) {
        this.exists = exists;
    }

    public void setId_card(int id_card) {
        this.id_card = id_card;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
