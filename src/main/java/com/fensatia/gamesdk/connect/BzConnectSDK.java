/*
 * initSDK wires the game's listener and activity into BzSDK, creates the user and pay plugins,
 * forwards onCreate and builds the app ids. It then asks the server for settings and reports 1 or
 * 2 through BzSDK.onResult. Login, logout and exit first ask FensatiaUser whether the plugin
 * supports the call, and otherwise take the SDK's own path. Pay, real-name and anti-addiction
 * always go to BzControlCenter.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;
import android.os.Bundle;

import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.plugin.FensatiaPay;
import com.fensatia.game.sdk.plugin.FensatiaUser;
import com.fensatia.gamesdk.base.BzAppInfo;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.api.BzInitAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.InitBean;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.Bzsp;

/**
 * Serves BzAPI: the channel plugin where it supports a call, else the SDK's own screens and server.
 */
public class BzConnectSDK {
    private static BzConnectSDK instance;

    public static BzConnectSDK getInstance() {
        if (instance == null) {
            instance = new BzConnectSDK();
        }
        return instance;
    }

    public void initSDK(final Activity activity, Bundle bundle, BzInitListener listener) {
        // The activity is set before the plugins are created because BzPluginFactory reads it from
        // BzSDK.
        BzSDK.getInstance().setInitListener(listener);
        BzSDK.getInstance().setContext(activity);
        FensatiaUser.getInstance().init();
        FensatiaPay.getInstance().init();
        // Forwarded after plugin creation, so an activity callback set during their init still
        // receives onCreate.
        BzSDK.getInstance().onCreate(activity, bundle);
        BzAppInfo appInfo = new BzAppInfo(activity, BzSDKTools.getMetaData(activity, "bz_gid"),
                BzSDKTools.getMetaData(activity, "bz_sub_gid"), BzSDKTools.getMetaData(activity, "bz_channel_id"),
                BzSDKTools.getMetaData(activity, "bz_adv_cid"), BzSDKTools.getMetaData(activity, "bz_pkg_id"));
        BzControlCenter.getInstance().init(appInfo, activity);
        BzInitAPI.initSDK(activity, new BzHttpCallback<InitBean>() {
            @Override
            public void onSuccess(InitBean bean) {
                // Any code other than 200 is reported as failure 2 with the server's message, and
                // gData keeps its earlier value.
                if (bean.getCode() != 200) {
                    BzSDK.getInstance().onResult(2, bean.getMsg());
                    return;
                }
                BzBaseInfo.gData = bean.getData();
                // The flag is written only on a 200 reply, so activation is requested again at
                // every init until one attempt succeeds.
                if (!Bzsp.getStringKeyForBoolValue(activity, "fensatia_activated")) {
                    active(activity);
                }
                // Success 1 is reported right after the activation request is sent, without
                // waiting for its answer.
                BzSDK.getInstance().onResult(1, bean.getMsg());
            }

            @Override
            public void onFailed(String error) {
                BzSDK.getInstance().onResult(2, error);
            }
        });
    }

    /**
     * Reports the first start on this device once.
     */
    private void active(final Activity activity) {
        BzInitAPI.active(activity, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data.getCode() == 200) {
                    Bzsp.setSharePreferences(activity, "fensatia_activated", true);
                }
            }

            // A failed activation is dropped without a report; the unset flag makes the next init
            // try again.
            @Override
            public void onFailed(String error) {
            }
        });
    }

    public void loginSDK(Activity activity) {
        if (FensatiaUser.getInstance().isSupport("login")) {
            FensatiaUser.getInstance().login();
        } else {
            BzLoginControl.getInstance().login(activity, false, "");
        }
    }

    /**
     * The own logout forgets the user and turns auto login off, so the next login offers the saved
     * accounts.
     */
    public void logoutSDK(Activity activity) {
        if (FensatiaUser.getInstance().isSupport("logout")) {
            FensatiaUser.getInstance().logout();
            return;
        }
        // Clears both the BzSDK user and the static gUser, so neither layer keeps the old account.
        BzSDK.getInstance().setUser(null);
        BzBaseInfo.gUser = null;
        Bzsp.setSharePreferences(activity, "fensatia_auto_login", false);
        BzSDK.getInstance().onResult(8, "logout success");
    }

    public void exitSDK(Activity activity) {
        if (FensatiaUser.getInstance().isSupport("exit")) {
            FensatiaUser.getInstance().exit();
        } else {
            // Without plugin support, exit only reports 36, which BzSDK passes to the game's
            // onExitSDK.
            BzSDK.getInstance().onResult(36, "exit");
        }
    }

    public void pay(Activity activity, BzPayParams params) {
        BzControlCenter.getInstance().pay(activity, params);
    }

    public void realNameRegister(Activity activity) {
        BzControlCenter.getInstance().realNameRegister(activity);
    }

    public void queryAntiAddiction(Activity activity) {
        BzControlCenter.getInstance().queryAntiAddiction(activity);
    }

    public void submitExtraData(BzUserExtraData data) {
        // The data goes to the user plugin first, then code 41 is raised; ToutiaoSDK answers 41 by
        // reading getExtraData.
        FensatiaUser.getInstance().submitExtraData(data);
        BzSDK.getInstance().onResult(41, "submit extra data");
    }

    public BzUserExtraData getExtraData() {
        return BzControlCenter.getInstance().getUserExtraData();
    }
}
