/*
 * ToutiaoSDK extends this adapter and overrides only onResult. BzSDK keeps a single listener, so
 * installing one adapter replaces any listener set earlier.
 */
package com.fensatia.game.sdk;

import com.fensatia.game.sdk.verify.BzRealNameInfo;
import com.fensatia.game.sdk.verify.BzToken;

/**
 * BzSDKListener with empty bodies, so a module overrides only what it reports.
 */
public class BzSDKListenerAdapter implements BzSDKListener {
    @Override
    public void onAuthResult(BzToken data) {
    }

    @Override
    public void onLoginResult(String message) {
    }

    @Override
    public void onRealNameResult(BzRealNameInfo result) {
    }

    @Override
    public void onResult(int code, String message) {
    }
}
