/*
 * Converts maps and login values to JSON text with Gson and org.json, and wraps JSON in an OkHttp
 * request body typed as UTF-8 JSON.
 */
package com.fensatia.gamesdk.net.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody toJson(HashMap map) {
        // With complex map key serialization, keys that serialize as objects or arrays come out as
        // an array of [key, value] pairs instead of as their toString text; String keys still give
        // a plain object.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        return RequestBody.create(JSON, gson.toJson(map));
    }

    public static String getThirdLoginParam(String uid, String uname, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            // In org.json, put with a null value removes the key, so a null uid, uname or token is
            // left out of the result.
            jsonObject.put("partner_uid", uid);
            jsonObject.put("partner_uname", uname);
            jsonObject.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static <T> String mapToJson(Map<String, T> data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }
}
