/*
 * Bridges the game SDK's events to the GDT action-reporting library. initSDK reads the action set
 * ID and secret key from the app's manifest metadata and initializes GDTAction, so it has to run
 * before any report is sent. init installs a listener on BzSDK that turns successful auth,
 * payment, registration, role and checkout results into ActionUtils calls. Those calls pull pay
 * parameters from BzControlCenter and role data from BzConnectSDK at the moment each callback
 * fires. appStart reports START_APP, and on newer Android versions it first waits for the
 * phone-state permission.
 */
package com.fensatia.gamesdk.gdt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListenerAdapter;
import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.fensatia.gamesdk.utils.PermissionsUtils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.List;

public class GDTSDK {

    /**
     * Created lazily by the first getInstance call and shared by every later caller.
     */
    private static GDTSDK instance;


    public static GDTSDK getInstance() {
        if (instance == null) {
            instance = new GDTSDK();
        }
        return instance;
    }


    public void initSDK(Context context) {
        // GDT_ACTION_ID and GDT_SECRET_KEY are expected as manifest metadata keys; whatever they
        // hold is passed to GDTAction.init exactly as read.
        String actionSetID = BzSDKTools.getMetaData(context, "GDT_ACTION_ID");
        String appSecretKey = BzSDKTools.getMetaData(context, "GDT_SECRET_KEY");
        Log.d("fensatiaGDT", "actionSetID: " + actionSetID);
        GDTAction.init(context, actionSetID, appSecretKey);

    }

    public void init() {
        // Only onAuthResult and onResult are overridden, so the other callbacks keep the adapter's
        // behaviour.
        BzSDK.getInstance().setSDKListener(new BzSDKListenerAdapter() {

            @Override
            public void onAuthResult(BzToken data) {
                // Only a successful token is reported as a login; a failed auth result sends
                // nothing to GDT.
                if (data.isSuc()) {
                    ActionUtils.onLogin("login", true);
                }
            }

            @Override
            public void onResult(int type, String message) {
                // Type 10 is what JinkeSDK raises on payment success and 39 what it raises when a
                // role is created; any type not listed here falls through with no report.
                switch (type) {
                    case 10:
                        Log.d("fensatiaGDT", "GDT pay success");
                        // The parameters describe whatever order BzControlCenter holds when this
                        // callback fires.
                        BzPayParams payParams = BzControlCenter.getInstance().getPayParams();
                        // The price feeds two int arguments, one times 10 and one times 100, each
                        // truncated by the cast; a price of 6.0 gives 60 and 600.
                        ActionUtils.onPurchase(payParams.getProductDesc(), payParams.getProductName(), payParams.getProductId(), (int) (payParams.getPrice() * 10), message, "CNY", (int) (payParams.getPrice() * 100), true);
                        break;
                    case 39:
                        /* 调用注册接口 */
                        Log.d("fensatiaGDT", "GDT register success");
                        ActionUtils.onRegister("register", true);
                        break;
                    case 41:
                        Log.d("fensatiaGDT", "GDT extra data success");
                        BzUserExtraData extraData = BzConnectSDK.getInstance().getExtraData();
                        // An empty or null data type returns from the whole callback, so neither
                        // role event is sent.
                        if (TextUtils.isEmpty(extraData.getDataType())) {
                            return;
                        }
                        if (extraData.getDataType().equals("create")) {
                            Log.d("fensatiaGDT", extraData.getRoleName());
                            ActionUtils.onCreateRole(extraData.getRoleName());
                        } else if (extraData.getDataType().equals("lvup")) {
                            Log.d("fensatiaGDT", extraData.getRoleLevel());
                            // The role level must be a decimal integer string, or Integer.parseInt
                            // throws NumberFormatException inside the callback.
                            ActionUtils.onUpdateLevel(Integer.parseInt(extraData.getRoleLevel()));
                        }
                        break;
                    case 42:
                        Log.d("fensatiaGDT", "GDT get order success");
                        BzPayParams orderParams = BzControlCenter.getInstance().getPayParams();
                        // Checkout uses the same times-10 price conversion as the purchase branch
                        // and passes the product name twice.
                        ActionUtils.onCheckout(orderParams.getProductDesc(), orderParams.getProductName(), orderParams.getProductId(), (int) (orderParams.getPrice() * 10), false, orderParams.getProductName(), "CNY", true);
                        break;

                }

            }

        });
    }

    /**
     * Takes an Activity rather than a Context because the permission request needs one.
     */
    public void appStart(Activity activity) {
        Log.d("fensatiaGDT", "appStart");
        reportAppStart(activity);

    }

    private void reportAppStart(Activity activity) {

        // From API 23 on, START_APP is reported once the phone-state permission is granted; it is
        // asked for when missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        } else {
            Log.d("fensatiaGDT", "11111111111111111111111111111");
            // Android 6.0 之前直接上报
            GDTAction.logAction("START_APP");
        }

    }

    /**
     * Asks for the permission when it is missing; START_APP is sent once it is granted.
     */
    private void checkAndRequestPermission(Activity activity) {
        // A list is used so the request can carry several permissions, though READ_PHONE_STATE is
        // the only one checked.
        List<String> lackedPermission = new ArrayList<String>();

        // 判断是否有READ_PHONE_STATE权限
        if (!(ContextCompat.checkSelfPermission(
                activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (lackedPermission.size() == 0) {
            // 说明已经获得权限
            GDTAction.logAction("START_APP");
        } else {
            // If the user denies the permission, forbitPermissons does nothing and START_APP is
            // not reported for this launch.
            PermissionsUtils.getInstance().requestPermission(activity, lackedPermission.toArray(new String[0]),
                    new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            GDTAction.logAction("START_APP");
                        }

                        @Override
                        public void forbitPermissons() {
                        }
                    });
        }
    }
}
