/*
 * Holds the SDK's process-wide setup and payment state. init copies the app's identifiers into the
 * static fields of BzBaseInfo and makes sure a persistent device value exists. pay asks the server
 * for an order, then either shows BzStartPayDialog or hands the parameters to FensatiaPay.
 * submitExtraData records the player's account data. The last pay parameters, last order and last
 * extra data stay in the singleton so other components can read them back through the getters.
 * init is expected to run first, because the other calls rely on the BzBaseInfo values it sets.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.plugin.FensatiaPay;
import com.fensatia.gamesdk.base.BzAppInfo;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.dialog.BzBindCardDialog;
import com.fensatia.gamesdk.dialog.BzStartPayDialog;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.api.BzPayAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.OrderBean;
import com.fensatia.gamesdk.net.bean.OrderData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.gamesdk.utils.EncryptUtils;
import com.fensatia.gamesdk.utils.Utils;

public class BzControlCenter {

    /**
     * Creates the single shared instance on first use and returns that same object afterwards.
     */
    public static BzControlCenter getInstance() {
        if (instance == null) {
            instance = new BzControlCenter();
        }
        return instance;
    }

    private static BzControlCenter instance;


    public void init(final BzAppInfo appInfo, final Context ctx) {

        // gContext comes from appInfo, while the stored value below is read and written through
        // ctx, so the two contexts may differ.
        BzBaseInfo.gContext = appInfo.getCtx();
        BzBaseInfo.gId = appInfo.getGid();
        BzBaseInfo.gSubId = appInfo.getSubId();
        BzBaseInfo.gChannelId = appInfo.getChannelId();
        BzBaseInfo.gAdvCid = appInfo.getAdvCid();
        BzBaseInfo.gPkgId = appInfo.getPkgId();
        Log.d("fensatia","value: "+ getValue(ctx));
        // A value saved by an earlier run is reused, so the same string survives restarts; only
        // when the key is absent or empty is a new one generated and stored.
        if (!(getValue(ctx)==null)&&!TextUtils.isEmpty(getValue(ctx))){
            BzBaseInfo.gMD5Value = getValue(ctx);
        }else {
            BzBaseInfo.gMD5Value = getMD5(ctx);
        }

    }


    private String getMD5(Context context) {
        // The new value hashes a random part plus the current time, then is upper-cased and
        // prefixed: a digest "ab12…" becomes "add_AB12…", which is both saved and returned.
        String value = EncryptUtils.md5(Utils.getRandom() + System.currentTimeMillis());
        if (value != null) {
            Bzsp.setSharePreferences(context, "fensatia_md5_value", "add_" + value.toUpperCase());
        }
         return "add_" + value.toUpperCase();
    }

    private String getValue(Context context){
        return  Bzsp.getStringKeyForValue(context,"fensatia_md5_value");
    }

    private OrderData order;

    public OrderData getOrder() {
        return order;
    }

    private BzPayParams payParams;


    public void pay(final Activity activity, final BzPayParams params) {
        this.payParams = params;
        BzPayAPI.getOrder(activity, params, new BzHttpCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean data) {
                // The order is stored before the code check, so getOrder reflects even an
                // unsuccessful response.
                order = data.getData();
                BzSDK.getInstance().onResult(42, "sdk get order");
                if (data.getCode() == 200) {
                    // This writes into the same object kept in payParams, so getPayParams also
                    // carries the server's order id from here on.
                    params.setOrderID(data.getData().getOrder_id());
                    // When switch_pay is 2 the pay dialog is shown; any other value sends the
                    // parameters straight to FensatiaPay.
                    if (data.getData().getSwitch_pay() == 2) {
                        BzStartPayDialog dialog = new BzStartPayDialog();
                        dialog.show(activity.getFragmentManager(), "payDialog");
                    } else {
                        FensatiaPay.getInstance().pay(params);
                    }
                } else {
                    BzSDK.getInstance().onResult(11, "sdk get order fail");
                }
            }

            @Override
            public void onFailed(String error) {
                BzSDK.getInstance().onResult(11, error);
            }
        });
    }

    public void realNameRegister(Activity activity) {
        BzBindCardDialog dialog = new BzBindCardDialog();
        dialog.show(activity.getFragmentManager(), "bindCardDialog");
    }

    public void queryAntiAddiction(Activity activity) {


    }

    /**
     * 用户账号相关信息
     */
    private BzUserExtraData extraData;

    public BzUserExtraData getUserExtraData() {
        return extraData;
    }

    public BzPayParams getPayParams() {
        return payParams;
    }

    public void submitExtraData(BzUserExtraData data) {
        // Kept before the request is sent, so getUserExtraData returns the latest submission
        // whatever the server replies.
        this.extraData = data;
        BzLoginAPI.submitExtraData(data, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {


            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

}
