/*
 * Builds account requests on top of BaseHasMap's common fields and posts them as JSON through
 * BzHttpUtil. Each method copies the base params, adds its own keys, such as user name and
 * password, phone and captcha, real-name data or role data, and names a server path. None of them
 * waits for the reply, which reaches the callback on the main thread. bindPhone and bindCard read
 * the user from BzBaseInfo.gUser, and submitExtraData takes both the activity and the user from
 * BzSDK, so those objects must be set before these calls.
 */
package com.fensatia.gamesdk.net.api;

import android.app.Activity;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.BaseHasMap;
import com.fensatia.gamesdk.net.BzHttpUtil;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;

import java.util.HashMap;

public class BzLoginAPI {

    //账号登陆
    public static <T> void loginSDK(Activity activity, String userName, String password, final BzHttpCallback<T> callback) {
        // Sends the same uname and pwd keys as oauthLogin, and only the last path segment differs.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("uname", userName);
        originMap.put("pwd", password);
        BzHttpUtil.getInstance().post("sdk/ulogin/a", JsonUtil.mapToJson(originMap),
                callback);
    }

    //三方登陆
    public static <T> void oauthLogin(Activity activity, String userName, String password, final BzHttpCallback<T> callback) {
        // Same body as loginSDK, posted to the path ending in f.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("uname", userName);
        originMap.put("pwd", password);
        BzHttpUtil.getInstance().post("sdk/ulogin/f", JsonUtil.mapToJson(originMap),
                callback);
    }

    //游客登录
    public static <T> void quickLogin(Activity activity, final BzHttpCallback<T> callback) {
        // Sends only the base fields, with no user data.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        BzHttpUtil.getInstance().post("sdk/qlogin", JsonUtil.mapToJson(originMap),
                callback);
    }

    //注册
    public static <T> void register(Activity activity, String userName, String password, final BzHttpCallback<T> callback) {
        // Same keys as loginSDK, posted to the registration path.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("uname", userName);
        originMap.put("pwd", password);
        BzHttpUtil.getInstance().post("sdk/acctreg/2", JsonUtil.mapToJson(originMap),
                callback);
    }

    //手机注册
    public static <T> void phoneRegister(Activity activity, String userPhone, String userCode, final BzHttpCallback<T> callback) {
        // Sends phone and captcha, and the server path is the phone login one.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("phone", userPhone);
        originMap.put("captcha", userCode);
        BzHttpUtil.getInstance().post("sdk/phonelogin", JsonUtil.mapToJson(originMap),
                callback);
    }

    //绑定手机
    public static <T> void bindPhone(Activity activity, String userPhone, String userCode, final BzHttpCallback<T> callback) {
        // gUser must be set, because a null user throws NullPointerException before any request is
        // sent.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("phone", userPhone);
        originMap.put("captcha", userCode);
        originMap.put("uname", BzBaseInfo.gUser.getUname());
        originMap.put("uid", BzBaseInfo.gUser.getUid());
        BzHttpUtil.getInstance().post("sdk/pbind", JsonUtil.mapToJson(originMap),
                callback);
    }

    //实名认证
    public static <T> void bindCard(Activity activity, String userName, String userCode, final BzHttpCallback<T> callback) {
        // Follows the bindPhone pattern, with the real name under cn_name and the id number under
        // id_card.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("cn_name", userName);
        originMap.put("id_card", userCode);
        originMap.put("uname", BzBaseInfo.gUser.getUname());
        originMap.put("uid", BzBaseInfo.gUser.getUid());
        BzHttpUtil.getInstance().post("sdk/cbind", JsonUtil.mapToJson(originMap),
                callback);
    }

    //重置密码验证码
    public static <T> void getModifyCode(Activity activity, String userPhone, final BzHttpCallback<T> callback) {
        // getModifyCode, getLoginCode and getBindCode send the same body and differ only in the
        // last path segment.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("phone", userPhone);
        BzHttpUtil.getInstance().post("sdk/getcode/resetpwd", JsonUtil.mapToJson(originMap),
                callback);
    }
    //登录验证码
    public static <T> void getLoginCode(Activity activity, String userPhone, final BzHttpCallback<T> callback) {
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("phone", userPhone);
        BzHttpUtil.getInstance().post("sdk/getcode/login", JsonUtil.mapToJson(originMap),
                callback);
    }
    //绑定验证码
    public static <T> void getBindCode(Activity activity, String userPhone, final BzHttpCallback<T> callback) {
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("phone", userPhone);
        BzHttpUtil.getInstance().post("sdk/getcode/bind", JsonUtil.mapToJson(originMap),
                callback);
    }
    //重置密码
    public static <T> void modifyPassword(Activity activity, String userPhone, String userCode, String password, final BzHttpCallback<T> callback) {
        // Unlike the other paths, this one starts with "/", and it is still appended to baseUrl()
        // as it is.
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("phone", userPhone);
        originMap.put("captcha", userCode);
        originMap.put("pwd", password);
        BzHttpUtil.getInstance().post("/sdk/resetpwd", JsonUtil.mapToJson(originMap),
                callback);
    }

    //上传角色信息
    public static <T> void submitExtraData(BzUserExtraData extraData, final BzHttpCallback<T> callback) {
        // The activity comes from BzSDK instead of a parameter, so BzSDK must already hold one.
        Activity activity = BzSDK.getInstance().getContext();
        HashMap<String, String> originMap = BaseHasMap.getBaseParams(activity);
        originMap.put("rtype", extraData.getDataType());
        // Joining with "" stores the uid as a string whatever its type.
        originMap.put("uid", BzSDK.getInstance().getUser().getUid() + "");
        originMap.put("uname", BzSDK.getInstance().getUser().getUname());
        // serverID, roleGender and moneyNum are joined with "" to become strings, while the other
        // fields are stored as their getters return them.
        originMap.put("cp_server_id", extraData.getServerID()+"");
        originMap.put("cp_server_name", extraData.getServerName());
        originMap.put("role_id", extraData.getRoleID());
        originMap.put("role_name", extraData.getRoleName());
        originMap.put("level", extraData.getRoleLevel());
        originMap.put("vip_lv", extraData.getVip());
        originMap.put("gender", extraData.getRoleGender()+"");
        originMap.put("part_id", extraData.getPartyID());
        originMap.put("part_leader_id", extraData.getPartyMasterID());
        originMap.put("part_leader_name", extraData.getPartyMasterName());
        originMap.put("power", extraData.getPower());
        originMap.put("profession_id", extraData.getProfessionID());
        originMap.put("profession_name", extraData.getProfessionName());
        originMap.put("gold", extraData.getMoneyNum()+"");

        // The body is sent to role/report, and the reply goes to the callback.
        BzHttpUtil.getInstance().post("role/report", JsonUtil.mapToJson(originMap),
                callback);
    }
}
