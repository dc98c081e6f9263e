/*
 * BzPluginFactory creates these plugins as type 1. BzConnectSDK asks FensatiaUser.isSupport with
 * "login", "logout" or "exit" before it routes that call to a plugin.
 */
package com.fensatia.game.sdk;

/**
 * A user (account) plugin; isSupportMethod tells which of these calls it serves.
 */
public interface BzUser {
    void exit();

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String extraAction);

    void logout();

    void postGiftCode(String giftCode);

    void queryAntiAddiction();

    void queryProducts();

    void realNameRegister();

    void showAccountCenter();

    void submitExtraData(BzUserExtraData extraData);

    void switchLogin();
}
