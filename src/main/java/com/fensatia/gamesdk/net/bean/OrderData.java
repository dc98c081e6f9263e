/*
 * Holds an order id, a list of PayChannelData entries and two int values, each with a getter and
 * setter and no checks.
 */
package com.fensatia.gamesdk.net.bean;

import java.util.List;

public class OrderData {
    private String order_id;
    private List<PayChannelData> pay_channel;
    private int switch_pay;
    private int uid;

    public String getOrder_id() {
        return order_id;
    }

    public List<PayChannelData> getPay_channel() {
        return pay_channel;
    }

    public int getSwitch_pay() {
        return switch_pay;
    }

    public int getUid() {
        return uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Stores the list reference it is given, not a copy, so later changes to the caller's list
     * show through getPay_channel; the field is null until set.
     */
    public void setPay_channel(List<PayChannelData> pay_channel) {
        this.pay_channel = pay_channel;
    }

    public void setSwitch_pay(int switch_pay) {
        this.switch_pay = switch_pay;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
