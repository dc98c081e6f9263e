/*
 * Reads the AppLog app id and channel from the manifest, starts AppLog with them and installs a
 * BzSDKListener on BzSDK. That listener turns result codes into role, registration, purchase and
 * checkout events. The data for each event is fetched from BzConnectSDK or BzControlCenter when
 * its code arrives, since onResult carries only a code and a message.
 */
package com.fensatia.gamesdk.toutiao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListenerAdapter;
import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.connect.BzControlCenter;

/**
 * Forwards SDK lifecycle events to the Toutiao AppLog for attribution reporting; initSDK must run
 * before any event is expected to be reported.
 */
public class ToutiaoSDK {

    /**
     * Lazily created without locking, so getInstance is meant to be called from one thread.
     */
    private static ToutiaoSDK instance;

    /**
     * Both are set by getParams; the channel is also sent as the payment channel of purchase
     * events.
     */
    private String appID;
    private String channel;

    /**
     * 获取控制类实例
     *
     * @return 控制类
     */
    public static ToutiaoSDK getInstance() {
        if (instance == null) {
            instance = new ToutiaoSDK();
        }
        return instance;
    }

    private void getParams(Context context) {
        // Read from the manifest meta-data; a missing key leaves the value null.
        appID = BzSDKTools.getMetaData(context, "TOUTIAO_APP_ID");
        channel = BzSDKTools.getMetaData(context, "TOUTIAO_CHANNEL");

        // Logged as read, so a missing key shows up as null in the log.
        Log.d("fensatia", "toutiao appId: " + appID);
        Log.d("fensatia", "toutiao channel: " + channel);
    }

    private void init(Context context) {
        Log.d("fensatia", "toutiao sdk init");

        // Built from the fields set by getParams, so init must run after getParams.
        AppLog.init(context, new InitConfig(appID, channel));

        // Replaces any listener already set on BzSDK; only one listener is kept there.
        BzSDK.getInstance().setSDKListener(new BzSDKListenerAdapter() {
            @Override
            public void onResult(int code, String msg) {
                // Result codes 41, 39, 10 and 42 are mapped to AppLog game events; any other code
                // is ignored.
                switch (code) {
                    case 41: {
                        Log.d("fensatia", "toutiao sdk extra data");
                        // Code 41 carries no data of its own, so the report is fetched through
                        // BzConnectSDK.getExtraData, which returns BzControlCenter's copy.
                        BzUserExtraData extraData = BzConnectSDK.getInstance().getExtraData();
                        setUpdateLevel(extraData);
                    }
                    break;
                    case 39: {
                        Log.d("fensatia", "toutiao sdk register");
                        // The arguments are fixed, so every code 39 is reported as a successful
                        // "mobile" registration.
                        GameReportHelper.onEventRegister("mobile", true);
                    }
                    break;
                    case 10: {
                        Log.d("fensatia", "toutiao sdk pay");
                        // Pay and order events both report the current pay params held by
                        // BzControlCenter, so those params must be set before these codes arrive.
                        BzPayParams payParams = BzControlCenter.getInstance().getPayParams();
                        // Quantity is fixed at 1, currency at "CNY" and success at true, and the
                        // manifest channel fills the payment-channel argument. A price of 6.0
                        // sends 6.
                        GameReportHelper.onEventPurchase(payParams.getProductDesc(), payParams.getProductName(),
                                payParams.getProductId(), 1, channel, "CNY", true, getAmount(payParams));
                    }
                    break;
                    case 42: {
                        Log.d("fensatia", "toutiao sdk get order");
                        BzPayParams payParams = BzControlCenter.getInstance().getPayParams();
                        // Sends the same product fields, quantity and amount as the purchase
                        // event, as a checkout for code 42.
                        GameReportHelper.onEventCheckOut(payParams.getProductDesc(), payParams.getProductName(),
                                payParams.getProductId(), 1, false, null, "CNY", true, getAmount(payParams));
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The price in whole yuan, rounded so that a float such as 5.9999 still counts as 6.
     */
    private int getAmount(BzPayParams payParams) {
        // Math.round on a float gives an int: 5.4 gives 5 and 5.5 gives 6.
        return Math.round(payParams.getPrice());
    }

    /**
     * 角色信息上传
     *
     * @param extraData 角色信息
     */
    private void setUpdateLevel(BzUserExtraData extraData) {
        Log.d("fensatia", "toutiao setUpdateLevel");
        // Logged before the empty check, so a null type prints as null.
        Log.d("fensatia", "dataType: " + extraData.getDataType());
        // An empty or null data type sends nothing; only "create" and "lvup" reach AppLog.
        if (TextUtils.isEmpty(extraData.getDataType())) {
            return;
        }

        // equals is case-sensitive, so "Create" matches neither branch, and "login" is logged
        // above but never reported.
        if (extraData.getDataType().equals("create")) {
            Log.d("fensatia", "create_gamerole");
            GameReportHelper.onEventCreateGameRole(extraData.getRoleID());

        } else if (extraData.getDataType().equals("lvup")) {
            Log.d("fensatia", "level_gamerole");
            // The role level is a string; a non-numeric value throws NumberFormatException here.
            GameReportHelper.onEventUpdateLevel(Integer.parseInt(extraData.getRoleLevel()));
        }
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public void initSDK(Context context) {
        // Order matters: the parameters read here are used to build the InitConfig in init.
        getParams(context);
        init(context);
    }
}
