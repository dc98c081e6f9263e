// Stand-in for the GDT (Tencent ads) action reporting SDK (a service that can't be had here): each
// event is recorded in GDTAction.getEvents().
package com.qq.gdt.action;

public class ActionUtils {

    /** Recorded as "login". */
    public static void onLogin(String method, boolean success) {
        GDTAction.logAction("login");
    }

    /** Recorded as "register". */
    public static void onRegister(String method, boolean success) {
        GDTAction.logAction("register");
    }

    /** Recorded as "purchase:<value>". */
    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
        // Only value reaches the record; the type, name, id, count, channel, currency and success
        // flag that GDT reports are dropped here.
        GDTAction.logAction("purchase:" + value);
    }

    /** Recorded as "checkout:<num>". */
    public static void onCheckout(String type, String name, String id, int num, boolean isVirtualCurrency,
                                  String virtualCurrencyType, String currency, boolean success) {
        GDTAction.logAction("checkout:" + num);
    }

    /** Recorded as "create_role:<roleName>". */
    public static void onCreateRole(String roleName) {
        GDTAction.logAction("create_role:" + roleName);
    }

    /** Recorded as "update_level:<level>". */
    public static void onUpdateLevel(int level) {
        GDTAction.logAction("update_level:" + level);
    }
}
