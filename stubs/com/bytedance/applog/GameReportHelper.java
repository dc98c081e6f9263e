// Stand-in for the Toutiao (ByteDance) app log reporting SDK (a service that can't be had here):
// the game events, each recorded in AppLog.getEvents() (failures as "<name>_fail:...").
package com.bytedance.applog;

public class GameReportHelper {

    /** "register:<method>". */
    public static void onEventRegister(String method, boolean success) {
        AppLog.record((success ? "register:" : "register_fail:") + method);
    }

    /** "purchase:<amount>". */
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        // Drops every argument but success and amount; the real helper sends them all with the
        // event.
        AppLog.record((success ? "purchase:" : "purchase_fail:") + amount);
    }

    /** "checkout:<amount>". */
    public static void onEventCheckOut(String type, String name, String id, int num, boolean isVirtualCurrency,
                                       String virtualCurrency, String currency, boolean success, int amount) {
        AppLog.record((success ? "checkout:" : "checkout_fail:") + amount);
    }

    /** "create_role:<roleId>". */
    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("create_role:" + roleId);
    }

    /** "update_level:<level>". */
    public static void onEventUpdateLevel(int level) {
        AppLog.record("update_level:" + level);
    }
}
