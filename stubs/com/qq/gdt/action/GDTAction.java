// Stand-in for the GDT (Tencent ads) action reporting SDK (a service that can't be had here):
// records what it is given in getEvents(), e.g. "init:<actionSetId>", "START_APP", and the
// ActionUtils events ("register", "purchase:600", ...).
package com.qq.gdt.action;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {

    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static List<String> getEvents() {
        return EVENTS;
    }

    public static void init(Context context, String actionSetId, String secretKey) {
        // The secret key is ignored in this stub, unlike GDT, which requires it.
        EVENTS.add("init:" + actionSetId);
    }

    public static void logAction(String action) {
        EVENTS.add(action);
    }
}
