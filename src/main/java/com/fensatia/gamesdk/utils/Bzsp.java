/*
 * One private SharedPreferences file holds every value the SDK saves; each read and write opens it
 * by the same name, so keys from all callers share one namespace.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Bzsp {
    private static final String NAME = "fensatia_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a Boolean as a boolean and any other value as its string.
     */
    public static void setSharePreferences(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value goes through putString(key, null), which the SharedPreferences editor
            // treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this call already sees the new value.
        editor.apply();
    }

    public static String getStringKeyForValue(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static boolean getStringKeyForBoolValue(Context context, String key) {
        // A key stored as a string makes getBoolean throw ClassCastException.
        return getSp(context).getBoolean(key, false);
    }
}
