/*
 * Reads back the account list that BzAccountUtils writes, turning every kind of absent or
 * unreadable data into null so that callers test only one case.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fensatia.gamesdk.entity.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BzLoginUtil {
    /**
     * Bzsp key of the saved accounts, a JSON array of LoginInfo.
     */
    static final String KEY_LOGIN_INFO = "fensatia_login_info";

    /**
     * The saved accounts, or null when none are saved.
     */
    public static List<LoginInfo> getLoginInfo(Context context) {
        String json = Bzsp.getStringKeyForValue(context, KEY_LOGIN_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass carries the generic List<LoginInfo> type to Gson;
            // with only the raw List class, Gson would build maps instead of LoginInfo objects.
            List<LoginInfo> list = new Gson().fromJson(json, new TypeToken<List<LoginInfo>>() {
            }.getType());
            // A stored "[]" and the JSON literal null both end here as null.
            return list == null || list.isEmpty() ? null : list;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
