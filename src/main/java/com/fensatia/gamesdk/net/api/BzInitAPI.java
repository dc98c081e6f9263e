/*
 * Sends init, activation and error-log requests through BzHttpUtil.post. initSDK and active send
 * the same BaseHasMap fields to different paths. crashLog instead builds a small map from manifest
 * metadata plus a key and a message. Every method returns at once, and the reply reaches the
 * callback on the main thread.
 */
package com.fensatia.gamesdk.net.api;

import android.app.Activity;
import android.content.Context;

import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.gamesdk.net.BaseHasMap;
import com.fensatia.gamesdk.net.BzHttpUtil;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;

import java.util.HashMap;

public class BzInitAPI {

    //初始化SDK
    public static <T> void initSDK(Activity activity, final BzHttpCallback<T> callback) {
        // The callback's type argument decides which class the reply is parsed into.
        HashMap<String, String> map = BaseHasMap.getBaseParams(activity);
        BzHttpUtil.getInstance().post("sdk/init", JsonUtil.mapToJson(map),
                callback);
    }

    // 上报SDK错误日志
    public static <T> void crashLog(Context context, String key, String msg, final BzHttpCallback<T> callback) {
        // Takes only a Context, and the ids come from metadata instead of BzBaseInfo, so none of
        // the device fields are sent.
        HashMap<String, String> map = new HashMap<>();
        //游戏编号
        map.put("gid", BzSDKTools.getMetaData(context, "bz_gid"));
        //子游戏编号
        map.put("sub_gid", BzSDKTools.getMetaData(context, "bz_sub_gid"));
        //渠道编号
        map.put("opr_cid", BzSDKTools.getMetaData(context, "bz_channel_id"));
        map.put("key",key);
        map.put("msg",msg);
        BzHttpUtil.getInstance().post("/sdk/log", JsonUtil.mapToJson(map),
                callback);
    }

    //激活SDK
    public static <T> void active(Activity activity, final BzHttpCallback<T> callback) {
        // Same body as initSDK, posted to a different path.
        HashMap<String, String> map = BaseHasMap.getBaseParams(activity);
        BzHttpUtil.getInstance().post("sdk/sipequ", JsonUtil.mapToJson(map),
                callback);
    }
}
