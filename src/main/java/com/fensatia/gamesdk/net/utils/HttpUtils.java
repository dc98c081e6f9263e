/*
 * Sends blocking HTTP requests through HttpURLConnection and returns the whole response body as
 * one String, or null on any failure. httpGet puts form-encoded parameters in the query string,
 * post sends them as a form-encoded body, and httpPost sends them as a JSON object. For an https
 * address, each call first installs a new default TLS socket factory for the whole process and
 * sets the host name verifier before connecting. The two urlParamsFormat overloads build the
 * parameter text that these methods send.
 */
package com.fensatia.gamesdk.net.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class HttpUtils {
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    /**
     * Defers to the platform default verifier: a host name fails here exactly when it fails the
     * default check.
     */
    public final static HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform's standard host name check
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Appends the form-encoded parameters after a question mark and requests the address with the
     * default GET method. The body is returned only for status 200. Any other status is logged and
     * gives null, and any exception, such as a malformed address or an unknown host, is printed
     * and also gives null, so callers cannot tell the causes apart. The call blocks on network
     * I/O.
     */
    public static String httpGet(String url, Map<String, String> urlParams) {
        InputStreamReader inputStreamReader = null;
        HttpURLConnection connection = null;
        String result = null;
        try {
            String urlParamStr = "";
            if (urlParams != null) {
                urlParamStr = urlParamsFormat(urlParams, "UTF-8");
            }
            // The question mark is added even with no parameters, so a null or empty map gives an
            // address ending in ?.
            String fullUrl = url + "?" + urlParamStr;
            // Only the base address is logged, so parameter values never reach the log.
            Log.d("BZSDK", "the url is " + url);
            URL urlRequest = new URL(fullUrl);
            // Uppercasing makes the scheme test case-insensitive; only for https does the cast to
            // HttpsURLConnection hold.
            if (urlRequest.getProtocol().toUpperCase().equals("HTTPS")) {
                installDefaultSslSocketFactory();
                HttpsURLConnection https = (HttpsURLConnection) urlRequest.openConnection();
                https.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                connection = https;
            } else {
                connection = (HttpURLConnection) urlRequest.openConnection();
            }

            // get的方法可以不写 因为默认的是get
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStreamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                // readLine strips line terminators and the lines are appended directly, so a body
                // sent as two lines {"a": and 1} comes back as {"a":1}.
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
                result = strBuffer.toString();
            } else {
                Log.e("BZSDK", "get connection failed. code:" + connection.getResponseCode() + ";url:" + url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Follows the same flow as httpGet, but sends the parameters with POST as an
     * application/x-www-form-urlencoded body; it returns the body on status 200 and null
     * otherwise.
     */
    public static String post(String url, Map<String, String> urlParams) {
        InputStreamReader inputStreamReader = null;
        HttpURLConnection connection = null;
        String result = null;
        String postParam = "";
        try {
            if (urlParams != null) {
                postParam = urlParamsFormat(urlParams, "utf-8");
            }

            URL urlRequest = new URL(url);
            if (urlRequest.getProtocol().toUpperCase().equals("HTTPS")) {
                installDefaultSslSocketFactory();
                HttpsURLConnection https = (HttpsURLConnection) urlRequest.openConnection();
                https.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                connection = https;
            } else {
                connection = (HttpURLConnection) urlRequest.openConnection();
            }

            connection.setDoInput(true);// 设置输入流（返回流）
            connection.setDoOutput(true);// 设置输出流（请求流）
            // These settings must come before getOutputStream below, because that call opens the
            // connection and the settings can no longer change afterwards.
            connection.setRequestMethod("POST");// 设置传输方式(默认get)
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "utf-8");

            DataOutputStream out = new DataOutputStream(
                    connection.getOutputStream());
            // writeBytes writes only the low byte of each char, which loses nothing here because
            // URLEncoder output is plain ASCII; an empty map sends an empty body.
            out.writeBytes(postParam);// Post方式所要传的"内容"

            out.flush();
            out.close();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStreamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
                result = strBuffer.toString();
            } else {
                Log.e("U8SDK", "post connection failed. code:" + connection.getResponseCode() + ";url:" + url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sends the parameters as one JSON object in a POST body and returns the response body on
     * status 200, or null otherwise. A null map sends no body at all, while an empty map sends {}.
     */
    public static String httpPost(String url, Map<String, String> params) {
        InputStreamReader inputStreamReader = null;
        HttpURLConnection connection = null;
        String result = null;
        try {
            String postParam = "";
            if (params != null) {
                postParam = urlParamsFormat(params);
            }
            URL urlRequest = new URL(url);
            if (urlRequest.getProtocol().toUpperCase().equals("HTTPS")) {
                installDefaultSslSocketFactory();
                HttpsURLConnection https = (HttpsURLConnection) urlRequest.openConnection();
                https.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                connection = https;
            } else {
                connection = (HttpURLConnection) urlRequest.openConnection();
            }

            connection.setDoInput(true);// 设置输入流（返回流）
            connection.setDoOutput(true);// 设置输出流（请求流）
            connection.setUseCaches(false);

            connection.setRequestMethod("POST");// 设置传输方式(默认get)

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("accept", "application/json");

            // The body and its length header are written only for non-empty text, which happens
            // only when the map was null.
            if (postParam != null && !TextUtils.isEmpty(postParam)) {
                // Content-Length counts encoded bytes, not chars. getBytes uses the platform
                // default charset, which on Android is UTF-8, so é counts as 2. The same
                // conversion produces the bytes written below, which keeps the header and the body
                // in step.
                connection.setRequestProperty("Content-Length", String.valueOf(postParam.getBytes().length));
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(postParam.getBytes());
                outputStream.flush();
                outputStream.close();
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStreamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuffer strBuffer = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    strBuffer.append(line);
                }
                result = strBuffer.toString();
            } else {
                Log.e("U8SDK", "post connection failed. code:" + connection.getResponseCode() + ";url:" + url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Creates a TLS context with the default trust managers, which is the platform trust store. It
     * then installs that context globally for all later HttpsURLConnections. A failure is only
     * printed, and the previous factory stays in place.
     */
    public static void installDefaultSslSocketFactory() {
        // Installs a TLS socket factory backed by the platform's default trust store
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new java.security.SecureRandom());
            // The factory is global, so it replaces the factory for every HttpsURLConnection in
            // the process, not only this class's; each https request repeats this step with a new
            // context.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the map into JSON object text, so {uid=5} becomes {"uid":"5"}; unlike the charset
     * overload, it keeps empty values and URL-encodes nothing.
     */
    public static String urlParamsFormat(Map<String, String> paramsMap) {
        JSONObject json = new JSONObject(paramsMap);
        return json.toString();
    }

    /**
     * Builds name=value pairs joined by &, URL-encoding both parts with the given charset and
     * dropping any pair whose name or value is null or empty. For {a=1, b=, c=x y} it gives
     * a=1&c=x+y, because URLEncoder turns a space into +. Pair order follows the map's iteration
     * order. An unsupported charset throws, and the request methods catch that and return null.
     */
    public static String urlParamsFormat(Map<String, String> paramsMap, String charset) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> keySet = paramsMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            String value = paramsMap.get(name);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                name = URLEncoder.encode(name, charset);
                value = URLEncoder.encode(value, charset);
                // 如果不是第一个参数，前面就必须要加分隔符
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(PARAMETER_SEPARATOR);
                }
                stringBuilder.append(name);
                stringBuilder.append(NAME_VALUE_SEPARATOR);
                stringBuilder.append(value);
            }
        }
        return stringBuilder.toString();
    }
}
