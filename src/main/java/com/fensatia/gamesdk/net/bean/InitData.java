/*
 * Holds a set of settings as String fields, each with a plain getter and setter, plus a toString
 * for logging. Every field is a String, including ones whose names read like flags or numbers, so
 * callers must parse or compare the text themselves. Nothing is set on construction: each field
 * stays null until its setter is called or a mapper fills it.
 */
package com.fensatia.gamesdk.net.bean;

public class InitData {
    /**
     * Field names keep underscores, so a mapper that matches by field name, such as Gson, fills
     * each one from a key spelled the same way; renaming a field would leave it null without any
     * error.
     */
    private String apple_id, pay_notify_url, h5_url, quick_login, bind_phone, bind_idcard, apple_check, is_vertical,
            layout, show_init, lang, switch_pay, pay_rule, pay_app_id, remark, h5_apple;

    /**
     * Each getter returns the stored reference as is, or null when the value was never set, with
     * no default or trimming.
     */
    public String getApple_check() {
        return apple_check;
    }

    public String getApple_id() {
        return apple_id;
    }

    public String getBind_idcard() {
        return bind_idcard;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public String getH5_apple() {
        return h5_apple;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getIs_vertical() {
        return is_vertical;
    }

    public String getLang() {
        return lang;
    }

    public String getLayout() {
        return layout;
    }

    public String getPay_app_id() {
        return pay_app_id;
    }

    public String getPay_notify_url() {
        return pay_notify_url;
    }

    public String getPay_rule() {
        return pay_rule;
    }

    public String getQuick_login() {
        return quick_login;
    }

    public String getRemark() {
        return remark;
    }

    public String getShow_init() {
        return show_init;
    }

    public String getSwitch_pay() {
        return switch_pay;
    }

    /**
     * Setters store the given value without checks, so an empty string or null replaces any
     * earlier value.
     */
    public void setApple_check(String apple_check) {
        this.apple_check = apple_check;
    }

    public void setApple_id(String apple_id) {
        this.apple_id = apple_id;
    }

    public void setBind_idcard(String bind_idcard) {
        this.bind_idcard = bind_idcard;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public void setH5_apple(String h5_apple) {
        this.h5_apple = h5_apple;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setIs_vertical(String is_vertical) {
        this.is_vertical = is_vertical;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setPay_app_id(String pay_app_id) {
        this.pay_app_id = pay_app_id;
    }

    public void setPay_notify_url(String pay_notify_url) {
        this.pay_notify_url = pay_notify_url;
    }

    public void setPay_rule(String pay_rule) {
        this.pay_rule = pay_rule;
    }

    public void setQuick_login(String quick_login) {
        this.quick_login = quick_login;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShow_init(String show_init) {
        this.show_init = show_init;
    }

    public void setSwitch_pay(String switch_pay) {
        this.switch_pay = switch_pay;
    }

    /**
     * Builds a debug string of every field as name='value' in a fixed order, with h5_apple printed
     * before remark. A null field shows as 'null', so it reads the same as the text null. For
     * apple_id "7" with nothing else set, the output starts InitData{apple_id='7',
     * pay_notify_url='null', ...
     */
    @Override
    public String toString() {
        return "InitData{" +
                "apple_id='" + apple_id + '\'' +
                ", pay_notify_url='" + pay_notify_url + '\'' +
                ", h5_url='" + h5_url + '\'' +
                ", quick_login='" + quick_login + '\'' +
                ", bind_phone='" + bind_phone + '\'' +
                ", bind_idcard='" + bind_idcard + '\'' +
                ", apple_check='" + apple_check + '\'' +
                ", is_vertical='" + is_vertical + '\'' +
                ", layout='" + layout + '\'' +
                ", show_init='" + show_init + '\'' +
                ", lang='" + lang + '\'' +
                ", switch_pay='" + switch_pay + '\'' +
                ", pay_rule='" + pay_rule + '\'' +
                ", pay_app_id='" + pay_app_id + '\'' +
                ", h5_apple='" + h5_apple + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
