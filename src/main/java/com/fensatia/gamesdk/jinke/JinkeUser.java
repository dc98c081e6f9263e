/*
 * Exposes the Jinke channel's account functions through BzUserAdapter by delegating login, logout
 * and extra-data submission to the JinkeSDK singleton. The Activity constructor also calls
 * JinkeSDK.initSDK, which the no-argument constructor does not.
 */
package com.fensatia.gamesdk.jinke;

import android.app.Activity;

import com.fensatia.game.sdk.BzUserAdapter;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.utils.Arrays;

public class JinkeUser extends BzUserAdapter {

    /**
     * The method names isSupportMethod reports as supported.
     */
    private String[] supportedMethods = new String[]{"login", "logout", "submitExtraData"};
    private Activity mActivity;

    public JinkeUser() {

    }

    /**
     * Creating the user with an Activity installs the Jinke listeners as a side effect.
     */
    public JinkeUser(Activity activity) {
        mActivity = activity;
        JinkeSDK.getInstance().initSDK(activity);
    }

    @Override
    public void login() {
        JinkeSDK.getInstance().login();
    }

    @Override
    public void logout() {
        JinkeSDK.getInstance().logout();
    }


    @Override
    public void submitExtraData(BzUserExtraData extraData) {
        JinkeSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

}
