/*
 * Reads application meta-data through the package manager; it serves plugin class names, game ids
 * and reporting keys.
 */
package com.fensatia.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BzSDKTools {

    /**
     * A meta-data value of the manifest as text (aapt stores "1" as an int); null when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing key and a key with a null value both give null, so callers cannot tell
            // them apart.
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
