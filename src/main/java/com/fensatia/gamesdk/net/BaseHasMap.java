/*
 * Builds the fields that most SDK server requests share. These are the game, sub-game, channel, ad
 * channel and package ids from BzBaseInfo, device details from DeviceUtil, the game version, and
 * fixed sdk_ver and os values. Each call returns a new HashMap, so callers can add their own keys
 * without affecting one another.
 */
package com.fensatia.gamesdk.net;

import android.app.Activity;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.DeviceUtil;

import java.util.HashMap;

public class BaseHasMap {

    /**
     * gAdvCid and gPkgId are joined with "" so that whatever type they hold is stored as a string,
     * as the map requires.
     */
    public static HashMap<String,String> getBaseParams(Activity activity){
        HashMap<String, String> map = new HashMap<>();

        //游戏编号
        map.put("gid", BzBaseInfo.gId);
        //子游戏编号
        map.put("sub_gid",BzBaseInfo.gSubId);
        //渠道编号
        map.put("opr_cid",BzBaseInfo.gChannelId);
        //广告渠道编号
        map.put("adv_cid",BzBaseInfo.gAdvCid+"");
        //包编号
        map.put("pkg_id",BzBaseInfo.gPkgId+"");
        //手机型号
        map.put("model_type", DeviceUtil.getModel());
        //设备识别码
        map.put("device_code", DeviceUtil.getCachedDeviceId(activity));
        //设备唯一验证码
        map.put("device_uniq", BzBaseInfo.gMD5Value);
        //MAC地址
        map.put("mac", DeviceUtil.getMacAddress(activity));
        //分辨率
        map.put("resolution", DeviceUtil.getScreenDpi(activity));
        //系统版本
        map.put("os_ver", DeviceUtil.getSystemVersion());
        //SDK版本
        map.put("sdk_ver", "1.0.4");
        //游戏版本
        map.put("game_ver", BzUtils.getGameVersionCode(activity));
        //唯一标识符
        map.put("uuid", DeviceUtil.getUniquePsuedoID());
        //Wi-Fi名称
        map.put("wifi_name", DeviceUtil.getConnectWifiSsid(activity));
        //网络类型
        map.put("net", DeviceUtil.getNetworkType(activity));
        //	系统标识 1:ios 2:android
        map.put("os", "2");
        // A new map is returned each time, so later puts by API methods stay local to that
        // request.
        return map;
    }
}
