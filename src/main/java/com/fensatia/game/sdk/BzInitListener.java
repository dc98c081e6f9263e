/*
 * BzSDK.onResult and the token check call these with fixed codes: init 1 or 2, login 4 or 5,
 * logout 8, pay 10 or 11, exit 36.
 */
package com.fensatia.game.sdk;

import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;

/**
 * The game's listener for the SDK results it has to act on.
 */
public interface BzInitListener {
    void onInitResult(int code);

    void onLoginResult(int code, BzToken token);

    void onPayResult(int code);

    void onLogoutResult(int code);

    void onRealNameResult(BzRealNameInfo realName);

    void onExitSDK(int code);
}
