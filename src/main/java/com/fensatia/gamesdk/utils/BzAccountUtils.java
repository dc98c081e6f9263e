/*
 * Keeps the saved accounts as one JSON array in Bzsp under BzLoginUtil.KEY_LOGIN_INFO, and also
 * keeps the single account and flags that the next automatic login reads. saveLoginInfo reads the
 * list through BzLoginUtil.getLoginInfo, updates or appends one entry, and writes the whole list
 * back. getLastLoginInfo and deleteLoginInfo work on a list the caller already holds, so
 * deleteLoginInfo overwrites the stored list with the caller's copy.
 */
package com.fensatia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;

import com.fensatia.gamesdk.entity.LoginInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BzAccountUtils {

    /**
     * Adds the account to the saved list, or updates its password and time, and makes it the
     * account of the next automatic login.
     */
    public static void saveLoginInfo(Context context, String uname, String pwd) {
        // Null when nothing is saved or the stored JSON cannot be parsed, so a broken list is
        // replaced by a new one holding just this account.
        List<LoginInfo> list = BzLoginUtil.getLoginInfo(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        LoginInfo info = null;
        // Matching is exact and case-sensitive, and the first match wins, so a duplicate further
        // down keeps its old password and time.
        for (LoginInfo item : list) {
            if (item.getU() != null && item.getU().equals(uname)) {
                info = item;
                break;
            }
        }
        if (info == null) {
            info = new LoginInfo();
            info.setU(uname);
            list.add(info);
        }
        info.setP(pwd);
        // This timestamp is what getLastLoginInfo compares, so this entry becomes the newest.
        info.setTime(System.currentTimeMillis());
        saveList(context, list);
        Bzsp.setSharePreferences(context, "fensatia_account", uname);
        Bzsp.setSharePreferences(context, "fensatia_password", pwd);
        Bzsp.setSharePreferences(context, "fensatia_first_login", true);
        Bzsp.setSharePreferences(context, "fensatia_auto_login", true);
    }

    /**
     * The most recently saved account of the list, null when the list is empty.
     */
    public static LoginInfo getLastLoginInfo(Activity activity, List<LoginInfo> list) {
        LoginInfo last = null;
        for (LoginInfo info : list) {
            // The comparison is strict, so on equal times the earlier entry in the list is kept.
            if (last == null || info.getTime() > last.getTime()) {
                last = info;
            }
        }
        return last;
    }

    public static void deleteLoginInfo(Activity activity, List<LoginInfo> list, int position) {
        // A position outside the list throws IndexOutOfBoundsException before anything is written.
        list.remove(position);
        saveList(activity, list);
    }

    private static void saveList(Context context, List<LoginInfo> list) {
        // Rewrites the whole array; an empty list is stored as "[]", which getLoginInfo reads back
        // as null.
        Bzsp.setSharePreferences(context, BzLoginUtil.KEY_LOGIN_INFO, new Gson().toJson(list));
    }
}
