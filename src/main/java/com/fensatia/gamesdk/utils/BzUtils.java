/*
 * Small lookups shared by the SDK: resource ids by name through BzResourceHelper, the app's
 * version code from PackageManager, and manifest meta-data values through BzSDKTools.getMetaData,
 * either raw or parsed as an int.
 */
package com.fensatia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.game.sdk.utils.BzResourceHelper;

public class BzUtils {

    /**
     * Resource id of "R.type.name" in the app's package, looked up on BzSDK's activity; 0 when
     * there is no such resource.
     */
    public static int addRInfo(String type, String name) {
        // For type "id" and name "fensatia_et_account", the helper is asked for
        // "R.id.fensatia_et_account"; the login views inflate layouts and find their views this
        // way.
        return BzResourceHelper.getIdentifier(BzSDK.getInstance().getContext(), "R." + type + "." + name);
    }

    public static String getGameVersionCode(Activity activity) {
        try {
            // versionCode is read as an int and returned as a decimal string; an unknown package
            // gives "".
            return String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getIntFromMetaData(Context context, String key) {
        String value = BzSDKTools.getMetaData(context, key);
        if (value == null) {
            return 0;
        }
        try {
            // trim() lets " 42 " parse as 42; a missing value and a non-numeric value both give 0,
            // the same as a stored 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getStringFromMetaData(Context context, String key) {
        return BzSDKTools.getMetaData(context, key);
    }
}
