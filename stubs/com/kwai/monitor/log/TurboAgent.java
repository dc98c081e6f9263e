// Stand-in for the Kuaishou ad reporting SDK (a service that can't be had here): records what it
// is given in getEvents(), e.g. "init:<appId>:<appName>:<channel>", "register", "pay:6.0".
package com.kwai.monitor.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {

    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static List<String> getEvents() {
        return EVENTS;
    }

    public static void init(TurboConfig config) {
        EVENTS.add("init:" + config.appId + ":" + config.appName + ":" + config.appChannel);
    }

    public static void onRegister() {
        EVENTS.add("register");
    }

    public static void onPay(float amount) {
        EVENTS.add("pay:" + amount);
    }

    public static void onOrderSubmit(float amount) {
        EVENTS.add("order:" + amount);
    }

    public static void onGameCreateRole(String roleName) {
        EVENTS.add("create_role:" + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        EVENTS.add("upgrade_role:" + level);
    }
}
