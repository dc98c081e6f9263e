/*
 * Wraps Android runtime permission requests around one shared instance that holds a single pending
 * callback. requestPermission asks only for the missing permissions. The Activity must pass its
 * own onRequestPermissionsResult to this class, which then takes the pending callback, clears it,
 * and calls passPermissons or forbitPermissons. Only one callback is held, so a second request
 * made before the first answer replaces it.
 */
package com.fensatia.gamesdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    /**
     * A fixed code that separates this helper's answers from other permission requests made by the
     * same activity.
     */
    private static final int REQUEST_CODE = 100;

    private static PermissionsUtils instance;

    private IPermissionsResult mResult;

    public static PermissionsUtils getInstance() {
        // Created on first use and kept for the life of the process, together with any pending
        // callback.
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public boolean lacksPermissions(Activity activity, String[] permissions) {
        return !lacking(activity, permissions).isEmpty();
    }

    /**
     * Asks for the permissions not yet granted; the answer comes through
     * onRequestPermissionsResult. Nothing lacking: passPermissons() at once.
     */
    public void requestPermission(Activity activity, String[] permissions, IPermissionsResult result) {
        List<String> lacking = lacking(activity, permissions);
        if (lacking.isEmpty()) {
            result.passPermissons();
            return;
        }
        mResult = result;
        // Activity.requestPermissions exists from API 23; the system shows its dialog and later
        // calls the activity back with REQUEST_CODE.
        activity.requestPermissions(lacking.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Answers the callback of the last requestPermission; other request codes are ignored. An
     * empty result (the request was cancelled) counts as refused.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mResult == null) {
            return;
        }
        IPermissionsResult result = mResult;
        // Cleared before calling out, so a callback that starts a new request sets a fresh
        // mResult, and a repeated delivery is ignored.
        mResult = null;
        // Granted only when every entry is PERMISSION_GRANTED: {GRANTED, DENIED} leads to
        // forbitPermissons.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            result.passPermissons();
        } else {
            result.forbitPermissons();
        }
    }

    private List<String> lacking(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // Keeps the order of the given array; an empty array gives an empty list, so
            // requestPermission calls passPermissons at once.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
