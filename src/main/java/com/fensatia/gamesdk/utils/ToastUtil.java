/*
 * Shows short toasts from anywhere in the SDK, including network callbacks that may run off the UI
 * thread.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * May be called from any thread: off the main thread the toast is posted to it.
     */
    public static void showShort(final Context context, final String msg) {
        // A null context makes the call do nothing instead of throwing.
        if (context == null) {
            return;
        }
        // Toast needs a looper thread; any thread other than the main one, even one with its own
        // looper, has the toast posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
