/*
 * Forwards the game SDK's lifecycle and purchase events to the Gism analytics SDK. initSDK is the
 * entry point. getParams first fills the three fields from manifest metadata, and init then builds
 * the Gism config from them, reports the app launch and installs a BzSDK listener. That listener
 * maps result codes to Gism events, reading the current pay parameters from BzControlCenter and
 * role data from BzConnectSDK.
 */
package com.fensatia.gamesdk.gism;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListener;
import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

public class BZGismSDK {

    /**
     * App ID, app name and channel id come from metadata; they stay null until getParams runs, and
     * only init reads them.
     */
    private String GISM_APP_ID;
    private String GISM_APP_NAME;
    private String bz_channel_id;


    private static BZGismSDK instance;

    public static BZGismSDK getInstance() {
        if (instance == null) {
            instance = new BZGismSDK();
        }
        return instance;
    }

    private void getParams(Context context) {
        GISM_APP_ID = BzSDKTools.getMetaData(context, "GISM_APP_ID");
        GISM_APP_NAME = BzSDKTools.getMetaData(context, "GISM_APP_NAME");
        bz_channel_id = BzSDKTools.getMetaData(context, "bz_channel_id");

        Log.d("fensatia", "GISM_APP_ID: " + GISM_APP_ID);
        Log.d("fensatia", "GISM_APP_NAME: " + GISM_APP_NAME);
        Log.d("fensatia", "GISM_APP_CH: " + bz_channel_id);
    }

    private void init(Context context) {
        // The context is cast to Application, so initSDK must be given the Application itself;
        // passing an Activity throws ClassCastException.
        GismSDK.init(
                GismConfig.newBuilder((Application) context)
                        .appID(GISM_APP_ID)
                        .appName(GISM_APP_NAME)
                        .appChannel(bz_channel_id)
                        .build());
        // Launch is reported right after init, so each initSDK call counts as one app launch.
        GismSDK.onLaunchApp();

        // BzSDKListener is implemented directly, so the auth, login and real-name callbacks must
        // be written out, and they are left empty.
        BzSDK.getInstance().setSDKListener(new BzSDKListener() {

            @Override
            public void onAuthResult(BzToken data) {

            }

            @Override
            public void onLoginResult(String message) {

            }

            @Override
            public void onRealNameResult(BzRealNameInfo result) {

            }

            @Override
            public void onResult(int type, String message) {
                // Type 10 reports payment, 39 registration, 41 a role event built from the
                // submitted extra data, and 36 exit; any other type is ignored.
                switch (type) {
                    case 10:
                        Log.d("fensatia", "pay success");
                        // The pay amount is the price from BzControlCenter as it stands, with no
                        // scaling, and BzControlCenter is read twice for price and name.
                        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                                .isPaySuccess(true)
                                .payAmount(BzControlCenter.getInstance().getPayParams().getPrice())
                                .contentName(BzControlCenter.getInstance().getPayParams().getProductName())
                                .build()
                                );
                        break;
                    case 39:
                        Log.d("fensatia", "register success");
                        // Every registration is reported with type mobile, whatever login mode was
                        // actually used.
                        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                                .isRegisterSuccess(true)
                                .registerType("mobile")
                                .build());
                        break;
                    case 41:

                        Log.d("fensatia", "extra data");
                        update(BzConnectSDK.getInstance().getExtraData());
                        break;
                    case 36:
                        Log.d("fensatia", "EXIT_SUCCESS");
                        GismSDK.onExitApp();
                        break;
                }
            }
        });
    }

    public void initSDK(Context context) {
        // getParams must run before init, since init builds the Gism config from the fields it
        // sets.
        getParams(context);
        init(context);
    }


    /**
     * Returns early on an empty or null type; types other than create and lvup send nothing.
     */
    private void update(BzUserExtraData data) {
        if (TextUtils.isEmpty(data.getDataType())) {
            return;
        }
        if (data.getDataType().equals("create")) {
            Log.d("fensatia", "create_gamerole");
            GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());


        } else if (data.getDataType().equals("lvup")) {
            Log.d("fensatia", "level_gamerole" + data.getRoleLevel());
            // Integer.valueOf throws NumberFormatException when the role level is not a decimal
            // integer string.
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(Integer.valueOf(data.getRoleLevel())).build());
        }

    }
}
