/*
 * Builds the login payload that is handed to the web game as a JSON string, writing the name and
 * the token under two keys each so that either spelling can be read.
 */
package com.fensatia.game.h5sdk.Utils;

import org.json.JSONObject;

public class FensatiaUtils {

    public static String getThirdLoginParam(int uid,String uName,String token){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid",uid);
            jsonObject.put("user_name",uName);
            jsonObject.put("uname",uName);
            jsonObject.put("token",token);
            jsonObject.put("access_token",token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
