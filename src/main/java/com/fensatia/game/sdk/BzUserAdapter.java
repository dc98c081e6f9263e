/*
 * A plugin can extend this class and override only the calls it serves, together with
 * isSupportMethod. By default every method reports itself as unsupported.
 */
package com.fensatia.game.sdk;

/**
 * A user plugin that does nothing and supports no method.
 */
public class BzUserAdapter implements BzUser {
    @Override
    public void exit() {
    }

    /**
     * Returns false for every name, including null.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String extraAction) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void postGiftCode(String giftCode) {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void queryProducts() {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void submitExtraData(BzUserExtraData extraData) {
    }

    @Override
    public void switchLogin() {
    }
}
