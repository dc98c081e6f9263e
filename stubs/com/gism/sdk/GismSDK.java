// Stand-in for the Gism (UC / Alibaba ads) reporting SDK (a service that can't be had here):
// records what it is given in getEvents(), e.g. "init:<appID>:<appName>:<channel>", "launch",
// the GismEventBuilder event names, "exit".
package com.gism.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GismSDK {

    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static List<String> getEvents() {
        return EVENTS;
    }

    /**
     * This only records the settings; the real init starts the SDK.
     */
    public static void init(GismConfig config) {
        EVENTS.add("init:" + config.appID + ":" + config.appName + ":" + config.appChannel);
    }

    public static void onLaunchApp() {
        EVENTS.add("launch");
    }

    public static void onEvent(GismEventBuilder.GismEvent event) {
        EVENTS.add(event.name);
    }

    public static void onExitApp() {
        EVENTS.add("exit");
    }
}
