/*
 * Holds one OkHttpClient that posts JSON bodies to a base URL and turns the replies into objects.
 * post joins baseUrl() with a path and enqueues the call. On a response it strips BOM characters,
 * finds the target class from the callback's generic interface, parses the body with Gson and
 * hands the result to onSuccess on the main thread. Network errors and any exception while reading
 * or parsing go to onFailed, also on the main thread.
 */
package com.fensatia.gamesdk.net;

import android.util.Log;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * @description: 利用OkHttp库实现的请求工具
 **/
public class BzHttpUtil {
    /**
     * Content type of every request body that post builds.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Built once in the constructor and shared by every post.
     */
    private OkHttpClient mOkHttpClient;
    private static BzHttpUtil instance;

    /**
     * Timeouts are 20 seconds for reading, 6 for connecting and 60 for writing.
     */
    private BzHttpUtil() {
        //先拿到OkHttpClient的Builder对象才能进行配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置读取超时时间
        builder.readTimeout(20, TimeUnit.SECONDS);
        //设置连接超时时间
        builder.connectTimeout(6, TimeUnit.SECONDS);
        //设置写的超时时间
        builder.writeTimeout(60, TimeUnit.SECONDS);
        //通过builder的build方法生成OkHttpClient对象
        mOkHttpClient = builder.build();
    }

    /**
     * 将文本中的特殊字符串做一次过滤；
     * "\uFEFF" 是 Unicode 字符集中的 BOM 字符，过滤后 JSON 解析正常
     */
    private static String formatString(String sendStr) {
        // A null string passes through unchanged.
        if (sendStr != null) {
            sendStr = sendStr.replaceAll("\uFEFF", ""); //将零宽非换行空格等特殊字符全部置空
        }
        return sendStr;
    }

    public static BzHttpUtil getInstance() {
        if (instance == null) {
            synchronized (BzHttpUtil.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two clients.
                if (instance == null) {
                    instance = new BzHttpUtil();
                }
            }
        }
        return instance;
    }

    //使用系统默认的证书校验
    public SSLSocketFactory createSSLSocketFactory() {
        // Null key and trust managers make SSLContext.init use the platform defaults, and if any
        // step throws, the method returns null.
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {

        }
        return ssfFactory;
    }

    public void get() {
    }

    /**
     * The server's base URL: the setting "bz.sdk.base_url", by default the SDK server.
     */
    private static String baseUrl() {
        // The system property is read on every call, so a change takes effect for the next
        // request.
        return System.getProperty("bz.sdk.base_url", "https://api.gamesdk.example/");
    }

    public <T> void post(String path, String jsonParams, final BzHttpCallback<T> callback) {

        // The path is appended as it is, so "sdk/init" becomes the base URL followed by sdk/init.
        final Request request = new Request.Builder()
                .url(baseUrl() + path)
                .post(RequestBody.create(JSON, jsonParams))
                .build();
        Log.d("fensatia", "url: " + baseUrl() + path);
        Call call = mOkHttpClient.newCall(request);
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on a background thread when the request could not be
                // completed.
                Log.d("fensatia", "exception： " + e.toString());

                failOnMainThread(callback, e.toString());

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // The whole body is read into one string before parsing.
                    String result = formatString(response.body().string());
                    Log.d("fensatia", "response： " + result);

                    // 通过回调接口的泛型参数确定解析的目标类型
                    Type superclass = callback.getClass().getGenericInterfaces()[0];
                    Class<?> clazz = (Class<?>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                    Log.e("fensatia", "clazz： " + clazz);

                    // The cast to T is unchecked and relies on clazz being T's class.
                    final T t = (T) new Gson().fromJson(result, clazz);
                    Log.e("fensatia", "t： " + t);
                    // OkHttp calls this method on a background thread, so onSuccess, like onFailed,
                    // is posted to the main thread.
                    BzSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t);
                        }
                    });

                } catch (Exception e) {
                    // This catches failures up to posting the success; an exception thrown inside
                    // onSuccess happens later on the main thread and is not caught here.
                    failOnMainThread(callback, e.toString());
                }
            }
        };
        call.enqueue(responseCallback);
    }

    /**
     * Carries the error text to onFailed on the main thread.
     */
    private static void failOnMainThread(final BzHttpCallback<?> callback, final String error) {
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(error);
            }
        });
    }
}
