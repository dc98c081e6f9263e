/*
 * Places and queries orders through BzHttpUtil. getOrder merges the base params with user fields
 * from BzSDK and the fields of a BzPayParams, then posts to order/andplace. checkOrder sends only
 * the order id to order/query. The reply is parsed into the callback's type argument and delivered
 * on the main thread.
 */
package com.fensatia.gamesdk.net.api;

import android.app.Activity;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.net.BaseHasMap;
import com.fensatia.gamesdk.net.BzHttpUtil;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;

import java.util.HashMap;

public class BzPayAPI {

    //下单
    public static <T> void getOrder(Activity activity, BzPayParams payParams, final BzHttpCallback<T> callback) {
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        // BzSDK must hold a logged-in user, because uid and uname are read from it.
        originMap.put("uid", BzSDK.getInstance().getUser().getUid() + "");
        originMap.put("uname", BzSDK.getInstance().getUser().getUname());
        // The price is stored as its string form, so a price of 6 is sent as "6".
        originMap.put("pay_money", payParams.getPrice() + "");
        originMap.put("cp_order_id", payParams.getOrderID());
        originMap.put("product_id", payParams.getProductId());
        originMap.put("product_name", payParams.getProductName());
        originMap.put("product_desc", payParams.getProductDesc());
        originMap.put("role_id", payParams.getRoleId());
        originMap.put("role_name", payParams.getRoleName());
        originMap.put("cp_server_id", payParams.getServerId());
        originMap.put("cp_server_name", payParams.getServerName());
        originMap.put("vip_lv", payParams.getVip());
        originMap.put("ext",payParams.getExtension());
        BzHttpUtil.getInstance().post("order/andplace", JsonUtil.mapToJson(originMap),
                callback);
    }

    //查询订单
    public static <T> void checkOrder(String bzOrderId, final BzHttpCallback<T> callback) {
        // A new map is used here instead of the base params, so no device or game fields are sent.
        HashMap<String, String> originMap = new HashMap<>();
        originMap.put("order_id", bzOrderId);
        BzHttpUtil.getInstance().post("order/query", JsonUtil.mapToJson(originMap),
                callback);
    }
}
