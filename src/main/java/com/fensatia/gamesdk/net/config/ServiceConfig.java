/*
 * Defines parameter name constants, one public static final String per key, with no methods or
 * state. Each constant is initialised from a literal, which makes it a compile-time constant, so
 * javac copies its value into every class that reads it. After a value changes, all of those
 * classes must be recompiled, or they keep the old text.
 */
package com.fensatia.gamesdk.net.config;

public class ServiceConfig {
    /**
     * The value of each constant is the literal key text, and the Java name may differ from it:
     * EXTENSION holds ext and LOG_KEY holds key.
     */
    public final static String DEVICE_UNIQ = "device_uniq";
    public final static String EXTENSION = "ext";
    public final static String LOG_KEY = "key";
    public final static String LOG_MSG = "msg";
    public final static String DEVICE_CODE = "device_code";
    public final static String MODEL_TYPE = "model_type";
    public final static String UUID = "uuid";
    public final static String OS = "os";
    public final static String OS_VER = "os_ver";
    public final static String RESOLUTION = "resolution";
    public final static String NET = "net";
    public final static String MAC = "mac";
    /**
     * Nothing here checks that the values are unique, so adding a constant with a value that is
     * already used would make two names produce the same key.
     */
    public final static String RTYPE = "rtype";
    public final static String CAPTCHA = "captcha";
    public final static String PHONE = "phone";
    public final static String UNAME = "uname";
    public final static String PWD = "pwd";
    public final static String UID = "uid";
    public final static String ID_CARD = "id_card";
    public final static String CN_NAME = "cn_name";
    public final static String CP_ORDER_ID = "cp_order_id";
    public final static String CP_SERVER_ID = "cp_server_id";
    public final static String CP_SERVER_NAME = "cp_server_name";
    public final static String ROLE_ID = "role_id";
    public final static String ROLE_NAME = "role_name";
    public final static String LEVEL = "level";
    public final static String GOLD = "gold";
    public final static String PAY_MONEY = "pay_money";
    public final static String PRODUCT_NAME = "product_name";
    public final static String PRODUCT_DESC = "product_desc";
    public final static String PRODUCT_ID = "product_id";
    public final static String COIN = "coin";
    public final static String ORDER_ID = "order_id";
    public final static String GENDER = "gender";
    public final static String SDK_VER = "sdk_ver";
    public final static String GAME_VER = "game_ver";
    public final static String PKG_ID = "pkg_id";
    public final static String GID = "gid";
    public final static String SUB_GID = "sub_gid";
    public final static String VIP_LV = "vip_lv";
    public final static String POWER = "power";
    public final static String PROFESSION_ID = "profession_id";
    public final static String PROFESSION_NAME = "profession_name";
    public final static String PART_LEADER_ID = "part_leader_id";
    public final static String PART_LEADER_NAME = "part_leader_name";
    public final static String PART_ID = "part_id";
    public final static String PART_NAME = "part_name";
    public final static String OPR_CID = "opr_cid";
    public final static String ADV_CID = "adv_cid";
    public final static String WIFI_NAME = "wifi_name";

}
