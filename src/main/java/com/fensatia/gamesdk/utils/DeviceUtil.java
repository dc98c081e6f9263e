/*
 * Collects device and network values for request parameters. Each method reads the platform
 * directly and stands alone; the only shared state is the device id cached in Bzsp under one key.
 * The methods that touch system services catch every Exception, so a missing permission, service
 * or interface gives a fallback value instead of stopping a request.
 */
package com.fensatia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * Device fields of the request parameters. Every method answers "" instead of throwing when a
 * value cannot be read (missing permission, no such service).
 */
public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * ANDROID_ID, read once and then kept in Bzsp.
     */
    public static String getCachedDeviceId(Activity activity) {
        try {
            // The cache is checked first, so once an id is saved it is returned on later runs even
            // if ANDROID_ID changes; clearing the app's data resets it.
            String id = Bzsp.getStringKeyForValue(activity, "fensatia_device_id");
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                // An empty ANDROID_ID is not cached, so the next call asks the system again.
                if (TextUtils.isEmpty(id)) {
                    return "";
                }
                Bzsp.setSharePreferences(activity, "fensatia_device_id", id);
            }
            return id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Activity activity) {
        try {
            // Reads the hardware address of the interface named wlan0; a device without that
            // interface, or one that hides its address, gives "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte is masked to 0..255 and printed as two lowercase hex digits, joined by
                // colons: 0x0A then 0xFF gives "0a:ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Screen size in pixels as "widthxheight".
     */
    public static String getScreenDpi(Activity activity) {
        try {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Width comes first and follows the current orientation, so rotating the screen swaps
            // the two numbers.
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * An id made from the build fields, the same on each run on one device.
     */
    public static String getUniquePsuedoID() {
        // Uses only fields fixed in the build, so it needs no permission and devices with
        // identical build fields get the same id.
        String id = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // Each int hash code is widened to long, with negative values sign-extended, to form the
        // UUID's two halves, so the result is always in the 8-4-4-4-12 hex form; String.valueOf
        // keeps a null FINGERPRINT from throwing.
        return new UUID(id.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }

    public static String getConnectWifiSsid(Activity activity) {
        try {
            WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // The platform returns WifiManager.UNKNOWN_SSID when it withholds the name, for
            // example with no connection.
            if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
                return "";
            }
            // getSSID wraps a UTF-8 network name in double quotes.
            return ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "wifi", "mobile" (any other connected network) or "none".
     */
    public static String getNetworkType(Activity activity) {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is still connecting counts as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "none";
        }
    }
}
