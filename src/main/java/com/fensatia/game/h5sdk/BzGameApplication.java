/*
 * Application startup that runs the base setup, starts X5 web core initialization with a logging
 * callback, then initializes the Toutiao SDK singleton.
 */
package com.fensatia.game.h5sdk;

import android.util.Log;

import com.fensatia.game.sdk.BzApplication;
import com.fensatia.gamesdk.toutiao.ToutiaoSDK;
import com.tencent.smtt.sdk.QbSdk;

public class BzGameApplication extends BzApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // The callback only logs whether the X5 core was used; core-init completion is ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.d("app"," onViewInitFinished is " + isX5);

            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(this.getApplicationContext(),cb);
        // Called directly in onCreate, not from the callback above.
        ToutiaoSDK.getInstance().initSDK(this);
    }
}
