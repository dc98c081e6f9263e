// Stand-in for the Jinke sign-in and billing SDK (a service that can't be had here): signs in one
// local account, answers every purchase unpaid (onFail) unless a test calls payNext(true), keeps a
// real-name state, and records the calls it gets (getCalls()) and customized events (getEvents()).
// Listeners are called at once on the caller's thread.
package com.jkjoy;

import android.app.Activity;
import android.content.Intent;

import com.jkjoy.listener.IsVerificationResultListener;
import com.jkjoy.listener.VerificationResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Initialization {

    public static final String ACCOUNT_NAME = "jinke_local";

    private static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private static LoginListener loginListener;
    private static PayListener payListener;
    private static IsVerificationResultListener isVerificationListener;
    private static VerificationResultListener verificationListener;

    private static boolean payNext;
    private static boolean verified;
    private static int age = 18;

    /** Call names in order, e.g. "showLogin", "launchPurchase:<orderId>:<amount>", "onActivityResume". */
    public static List<String> getCalls() {
        return CALLS;
    }

    /** customizeEvent calls as "<type>:<json>". */
    public static List<String> getEvents() {
        return EVENTS;
    }

    /** Test hook: the next purchase is answered paid (onSuccess) when true; later ones unpaid again. */
    public static void payNext(boolean paid) {
        payNext = paid;
    }

    /** Test hook: the local account's real-name state, and the age the verify screen answers. */
    public static void setVerified(boolean isVerified, int playerAge) {
        verified = isVerified;
        age = playerAge;
    }

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public static void setPayListener(PayListener listener) {
        payListener = listener;
    }

    public static void setIsVerificationResultListener(IsVerificationResultListener listener) {
        isVerificationListener = listener;
    }

    public static void setVerificationResultListener(VerificationResultListener listener) {
        verificationListener = listener;
    }

    public static void showLogin(Activity activity) {
        CALLS.add("showLogin");
        String openId = UUID.nameUUIDFromBytes(ACCOUNT_NAME.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        if (loginListener != null) {
            loginListener.onLoginSuccess("jinke", ACCOUNT_NAME, 0, openId, accessToken);
        }
    }

    public static void logout() {
        CALLS.add("logout");
        if (loginListener != null) {
            loginListener.onLogoutSuccess();
        }
    }

    public static void launchPurchase(String productId, String orderId, String extra, int amount, String currency,
                                      int serverId, String roleId, String roleName, int roleType, int roleLevel,
                                      int vip, String productName) {
        CALLS.add("launchPurchase:" + orderId + ":" + amount);
        boolean paid = payNext;
        payNext = false;
        if (payListener == null) {
            return;
        }
        if (paid) {
            payListener.onSuccess(0, "paid");
        } else {
            payListener.onFail(-1, "unpaid");
        }
    }

    public static void isRealNameVerification() {
        CALLS.add("isRealNameVerification");
        if (isVerificationListener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("verified", verified);
            json.put("verification_open", true);
            if (verified) {
                json.put("age", age);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        isVerificationListener.onSuccess(json.toString());
    }

    public static void startVerifyActivity() {
        CALLS.add("startVerifyActivity");
        verified = true;
        if (verificationListener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("message", "success");
            json.put("age", age);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        verificationListener.onSuccess(json.toString());
    }

    public static void customizeEvent(String type, String json) {
        EVENTS.add(type + ":" + json);
    }

    public static void onActivityCreate(Activity activity) {
        CALLS.add("onActivityCreate");
    }

    public static void onActivityResume() {
        CALLS.add("onActivityResume");
    }

    public static void onActivityPause() {
        CALLS.add("onActivityPause");
    }

    public static void onActivityRestart() {
        CALLS.add("onActivityRestart");
    }

    public static void onActivityStop() {
        CALLS.add("onActivityStop");
    }

    public static void onActivityDestroy() {
        CALLS.add("onActivityDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        CALLS.add("onActivityResult");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CALLS.add("onRequestPermissionsResult");
    }
}
