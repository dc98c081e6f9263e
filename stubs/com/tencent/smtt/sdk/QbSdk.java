// Stand-in for the X5 web view SDK (a renderer that can't be had here): there is no X5 core to load,
// so init reports the core ready and the view init as false, meaning the system web view is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Runs both at once, before returning; X5 reports them later.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
