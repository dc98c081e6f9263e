/*
 * Static fields shared across the SDK with no locking. BzConnectSDK sets gData on a successful
 * init answer and clears gUser on its own logout path.
 */
package com.fensatia.gamesdk.base;

import android.content.Context;

import com.fensatia.gamesdk.net.bean.InitData;
import com.fensatia.gamesdk.net.bean.LoginData;

/**
 * What the SDK knows of the game, the device and the user, filled in by init and login.
 */
public class BzBaseInfo {
    public static Context gContext;
    public static String gId;
    public static String gSubId;
    public static String gChannelId;
    public static String gAdvCid;
    public static String gPkgId;
    public static String gMD5Value;
    public static LoginData gUser;
    public static InitData gData;
}
