// Stand-in for the Toutiao (ByteDance) app log reporting SDK (a service that can't be had here):
// records what it is given in getEvents(), "init:<appId>:<channel>" and the GameReportHelper
// events ("register:<method>", "purchase:<amount>", ...).
package com.bytedance.applog;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static List<String> getEvents() {
        return EVENTS;
    }

    /**
     * This only records the ids; the real AppLog.init starts the SDK's reporting.
     */
    public static void init(Context context, InitConfig config) {
        EVENTS.add("init:" + config.appId + ":" + config.channel);
    }

    static void record(String event) {
        EVENTS.add(event);
    }
}
