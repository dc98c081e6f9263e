/*
 * Reads an app id, name and channel from manifest metadata, starts the TurboAgent reporting
 * library with them, then registers a listener on BzSDK that turns SDK result codes into
 * TurboAgent events. initSDK runs the two steps in order, because init passes the fields that
 * getParams fills into TurboConfig. Codes 41, 39, 10 and 42 lead to role data, register, pay and
 * order submit reports, and other codes are ignored. The pay and order reports use the price from
 * BzControlCenter's current pay params.
 */
package com.fensatia.gamesdk.kuaishou;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListenerAdapter;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.fensatia.gamesdk.utils.BzUtils;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class KuaishouSDK {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static KuaishouSDK instance;

    /**
     * Set by getParams and read by init, so these stay unset until initSDK has run.
     */
    private int appID;
    private String appName;
    private String channel;

    /**
     * 获取控制类实例
     *
     * @return 控制类
     */
    public static KuaishouSDK getInstance() {
        if (instance == null) {
            instance = new KuaishouSDK();
        }
        return instance;
    }

    private void getParams(Context context) {
        // The app id is read as an int here, and init turns it back into a string for TurboConfig.
        appID = BzUtils.getIntFromMetaData(context, "APP_ID");
        appName = BzUtils.getStringFromMetaData(context, "APP_NAME");
        channel = BzUtils.getStringFromMetaData(context, "CHANNEL");

        Log.d("fensatia", "appId: " + appID);
        Log.d("fensatia", "appName: " + appName);
        Log.d("fensatia", "channel: " + channel);
    }

    private void init(Context context) {
        Log.d("fensatia", "kuaishou sdk init");

        // Debug mode is switched on in the built config.
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(String.valueOf(appID))
                .setAppName(appName)
                .setAppChannel(channel)
                .setOAIDProxy(new OAIDProxy() {
                    @Override
                    public String getOAID() {
                        return "";
                    }
                })
                .setEnableDebug(true)
                .build();
        TurboAgent.init(turboConfig);

        // From here on, each result code that BzSDK reports reaches onResult below.
        BzSDK.getInstance().setSDKListener(new BzSDKListenerAdapter() {
            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 41: {
                        Log.d("fensatia", "kuaishou sdk extra data");
                        BzUserExtraData extraData = BzConnectSDK.getInstance().getExtraData();
                        // setUpdateLevel decides from the data type whether anything is reported.
                        setUpdateLevel(extraData);
                    }
                    break;
                    case 39: {
                        Log.d("fensatia", "kuaishou sdk register");
                        TurboAgent.onRegister();
                    }
                    break;
                    case 10: {
                        Log.d("fensatia", "kuaishou sdk pay");
                        // Pay and order submit both read the price from whatever pay params
                        // BzControlCenter holds when the code arrives.
                        TurboAgent.onPay(BzControlCenter.getInstance().getPayParams().getPrice());
                    }
                    break;
                    case 42: {
                        Log.d("fensatia", "kuaishou sdk get order");
                        TurboAgent.onOrderSubmit(BzControlCenter.getInstance().getPayParams().getPrice());
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 角色信息上传
     *
     * @param extraData 角色信息
     */
    private void setUpdateLevel(BzUserExtraData extraData) {
        Log.d("fensatia", "setUpdateLevel");
        Log.d("fensatia", "dataType: " + extraData.getDataType());
        // TextUtils.isEmpty is true for both null and an empty string, so neither one reports
        // anything.
        if (TextUtils.isEmpty(extraData.getDataType())){
            return;
        }

        // Only the types "create" and "lvup" are reported, and any other type is ignored.
        if (extraData.getDataType().equals("create")) {
            Log.d("fensatia", "create_gamerole");
            TurboAgent.onGameCreateRole(extraData.getRoleName());

        } else if (extraData.getDataType().equals("lvup")) {
            Log.d("fensatia", "level_gamerole");
            // The level arrives as a string, so "12" becomes 12 here, while a non-numeric level
            // makes parseInt throw NumberFormatException.
            TurboAgent.onGameUpgradeRole(Integer.parseInt(extraData.getRoleLevel()));
        }
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public void initSDK(Context context) {
        // getParams must come first, since init builds the config from the fields it sets.
        getParams(context);
        init(context);
    }
}
