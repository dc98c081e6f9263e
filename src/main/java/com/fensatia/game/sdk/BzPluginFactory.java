/*
 * Turns a class name read from the manifest into a plugin object by reflection, using the activity
 * that BzSDK holds. BzSDK's activity must therefore be set before initPlugin runs. Callers cast
 * the returned Object to their plugin interface.
 */
package com.fensatia.game.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Makes the channel plugins that the manifest names: meta-data "bz_user_plugin" for type 1 (user),
 * "bz_pay_plugin" for type 2 (pay). A plugin with an (Activity) constructor gets BzSDK's activity.
 */
public class BzPluginFactory {
    private static BzPluginFactory instance;

    public static BzPluginFactory getInstance() {
        if (instance == null) {
            instance = new BzPluginFactory();
        }
        return instance;
    }

    /**
     * None configured gives null.
     */
    public Object initPlugin(int type) {
        Activity activity = BzSDK.getInstance().getContext();
        // Any type other than 1 reads the pay key, so type 3 also yields a pay plugin.
        String className = BzSDKTools.getMetaData(activity, type == 1 ? "bz_user_plugin" : "bz_pay_plugin");
        if (className == null) {
            return null;
        }
        try {
            Class<?> pluginClass = Class.forName(className);
            try {
                return pluginClass.getConstructor(Activity.class).newInstance(activity);
            } catch (NoSuchMethodException e) {
                // Used only when no (Activity) constructor exists. If the no-argument constructor
                // is missing too, the outer catch returns null.
                return pluginClass.getConstructor().newInstance();
            }
        } catch (Exception e) {
            // Any reflective failure, including an exception thrown inside a constructor, becomes
            // null, the same result as no plugin configured.
            Log.e("fensatia", "plugin " + className + " failed: " + e);
            return null;
        }
    }
}
