/*
 * BzSDK calls each method before it tells the game. onLoginResult gets the raw channel string, and
 * onAuthResult follows once the server accepts it.
 */
package com.fensatia.game.sdk;

import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;

/**
 * The one listener that modules (ad reporting, channel plugins) set on BzSDK.
 */
public interface BzSDKListener {
    void onAuthResult(BzToken data);

    void onLoginResult(String message);

    void onRealNameResult(BzRealNameInfo result);

    void onResult(int code, String message);
}
