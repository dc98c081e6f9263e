/*
 * Central singleton that stores the game's activity, the game's BzInitListener, one module
 * BzSDKListener, one channel BzActivityCallback and the verified user, and fans results out to
 * them. Every result reaches the module listener first and then, mapped by code, the game
 * listener. Login takes two steps: a channel login string is posted to sdk/verify, and only the
 * server's answer stores the user and tells the game. The lifecycle methods pass straight through
 * to the activity callback; onCreate also replaces the stored activity.
 */
package com.fensatia.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.game.sdk.verify.BzTokenBean;
import com.fensatia.gamesdk.net.BaseHasMap;
import com.fensatia.gamesdk.net.BzHttpUtil;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;

import java.util.HashMap;

/**
 * Holds the game's activity, its listener, the one SDK listener, the one activity callback and the
 * logged-in user, and hands results to them.
 */
public class BzSDK {
    private static BzSDK instance;
    /**
     * Used for plugin constructors and request parameters. Both setContext and onCreate write it,
     * so whichever ran last wins.
     */
    private Activity context;
    private BzInitListener initListener;
    private BzSDKListener sdkListener;
    private BzActivityCallback activityCallback;
    /**
     * Written only by setUser and by a successful token check.
     */
    private BzToken user;

    public static BzSDK getInstance() {
        if (instance == null) {
            instance = new BzSDK();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setInitListener(BzInitListener initListener) {
        this.initListener = initListener;
    }

    /**
     * Replaces the listener set before.
     */
    public void setSDKListener(BzSDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public void setActivityCallback(BzActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * The token of the last successful token check; null before a login and after a logout.
     */
    public BzToken getUser() {
        return user;
    }

    public void setUser(BzToken user) {
        this.user = user;
    }

    /**
     * Creates a new Handler on the main looper for each call. The runnable runs later on the UI
     * thread, even when the call already comes from that thread.
     */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Login success (4) reaches the game only from the token check in onLoginResult.
     */
    public void onResult(int code, String msg) {
        // The module listener hears every code, including the ones the switch below ignores.
        if (sdkListener != null) {
            sdkListener.onResult(code, msg);
        }
        if (initListener == null) {
            return;
        }
        // Codes not listed here, such as 39, 41 or 42, reach only the module listener.
        switch (code) {
            case 1:
            case 2:
                initListener.onInitResult(code);
                break;
            case 5:
                // A failed login still passes an empty token object, so the game's handler never
                // receives null here.
                initListener.onLoginResult(code, new BzToken());
                break;
            case 8:
                initListener.onLogoutResult(code);
                break;
            case 10:
            case 11:
                initListener.onPayResult(code);
                break;
            case 36:
                initListener.onExitSDK(code);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a login result to the server's token check; the game hears of the login from its answer.
     */
    public void onLoginResult(String result) {
        if (sdkListener != null) {
            sdkListener.onLoginResult(result);
        }
        // The base parameters are built from the stored activity, so setContext or onCreate must
        // have run before a login result arrives.
        HashMap<String, String> map = BaseHasMap.getBaseParams(context);
        map.put("login_result", result);
        BzHttpUtil.getInstance().post("sdk/verify", JsonUtil.mapToJson(map), new BzHttpCallback<BzTokenBean>() {
            @Override
            public void onSuccess(BzTokenBean bean) {
                // A 200 code with no data also counts as failure, and the stored user keeps its
                // earlier value.
                if (bean.getCode() != 200 || bean.getData() == null) {
                    loginFailed();
                    return;
                }
                BzToken token = bean.getData();
                // The flag is set before the token becomes the user, so getUser returns only
                // tokens marked as successful.
                token.setSuc(true);
                user = token;
                // The module listener is told before the game listener, the same order onResult
                // uses.
                if (sdkListener != null) {
                    sdkListener.onAuthResult(token);
                }
                if (initListener != null) {
                    initListener.onLoginResult(4, token);
                }
            }

            @Override
            public void onFailed(String error) {
                loginFailed();
            }
        });
    }

    /**
     * Sends code 5 with an empty token to the game only; unlike onResult, it does not notify the
     * module listener.
     */
    private void loginFailed() {
        if (initListener != null) {
            initListener.onLoginResult(5, new BzToken());
        }
    }

    public void onRealNameResult(BzRealNameInfo info) {
        if (sdkListener != null) {
            sdkListener.onRealNameResult(info);
        }
        if (initListener != null) {
            initListener.onRealNameResult(info);
        }
    }

    /**
     * Stores the activity before forwarding, so a callback can already reach it through
     * getContext.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        context = activity;
        if (activityCallback != null) {
            activityCallback.onCreate(savedInstanceState);
        }
    }

    /**
     * This method and the lifecycle methods after it ignore their activity argument; only onCreate
     * keeps it.
     */
    public void onStart(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallback != null) {
            activityCallback.onWindowFocusChanged(hasFocus);
        }
    }
}
