/*
 * Describes one payment option as four String fields, each with a getter and setter; it is the
 * element type of the list that OrderData holds.
 */
package com.fensatia.gamesdk.net.bean;

public class PayChannelData {
    private String paytype, pay_name, ico, ico_url;

    public String getIco() {
        return ico;
    }

    public String getIco_url() {
        return ico_url;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setIco_url(String ico_url) {
        this.ico_url = ico_url;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
