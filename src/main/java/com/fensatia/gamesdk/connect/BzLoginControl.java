/*
 * Drives the login flow across dialogs. login chooses between the auto-login countdown, the
 * switch-account dialog and the login dialog from flags kept in shared preferences, while quick
 * and the auto-login timeout perform the network login. Every successful login sets
 * BzBaseInfo.gUser and reports to BzSDK, then may chain into phone or ID-card binding through
 * isBind. The login and switch dialogs are held in fields and reused across calls, so an earlier
 * call decides whether a new dialog can be shown.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.dialog.BzAutoLoginDialog;
import com.fensatia.gamesdk.dialog.BzBindCardDialog;
import com.fensatia.gamesdk.dialog.BzBindPhoneDialog;
import com.fensatia.gamesdk.dialog.BzLoginDialog;
import com.fensatia.gamesdk.dialog.BzQuickLoginDialog;
import com.fensatia.gamesdk.dialog.BzSwitchLoginDialog;
import com.fensatia.gamesdk.dialog.callback.BzSwiAccountCallback;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.LoginBean;
import com.fensatia.gamesdk.net.bean.LoginData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;
import com.fensatia.gamesdk.utils.BzAccountUtils;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.gamesdk.utils.ToastUtil;

public class BzLoginControl {

    /**
     * Lazily creates the shared instance on the first call and returns it afterwards.
     */
    public static BzLoginControl getInstance() {
        if (instance == null) {
            instance = new BzLoginControl();
        }
        return instance;
    }

    private static BzLoginControl instance;

    private BzLoginDialog loginDialog;

    private BzSwitchLoginDialog switchLoginDialog;

    private Fragment prev;


    /**
     * With the auto-login flag set, only the countdown dialog is shown; otherwise one of the two
     * reusable dialogs is chosen.
     */
    public void login(Activity activity, boolean isExit, String exit) {
        if (isAutoLogin(activity)) {
            initAutoLogin(activity);
        } else {
            // On the first call both dialogs are created together, so switchLoginDialog is
            // non-null whenever loginDialog is, which the isAdded check below relies on.
            if (loginDialog == null) {
                loginDialog = new BzLoginDialog();
                switchLoginDialog = new BzSwitchLoginDialog();
                Bundle args = new Bundle();
                // A true first-login flag leads to the switch dialog; otherwise the login dialog
                // gets the FIRST_LOGIN argument.
                if (isFirstLogin(activity)) {
                    switchLoginDialog.show(activity.getFragmentManager(), "switchLoginDialog");
                } else {
                    args.putInt("first", BzLoginDialog.FIRST_LOGIN);
                    loginDialog.setArguments(args);
                    loginDialog.show(activity.getFragmentManager(), "loginDialog");
                }
                return;
            } else {
                // Later calls look up the login dialog by tag; if it is already in the fragment
                // manager, the call closes it instead of showing another.
                prev = activity.getFragmentManager().findFragmentByTag(
                        "loginDialog");
                if (prev == null) {
                    Bundle args = new Bundle();
                    // isAdded keeps the code from showing a fragment instance that is already
                    // attached, which the fragment manager rejects with an exception.
                    if (!loginDialog.isAdded() && !switchLoginDialog.isAdded()) {
                        if (isFirstLogin(activity)) {
                            switchLoginDialog.show(activity.getFragmentManager(), "switchLoginDialog");
                        } else {
                            args.putInt("first", BzLoginDialog.FIRST_LOGIN);
                            loginDialog.setArguments(args);
                            loginDialog.show(activity.getFragmentManager(), "loginDialog");
                        }
                    }
                } else {
                    loginDialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    public void startFloatViewService(Activity activity, String login, String subLogin, boolean isExit) {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * 是否是第一次登录
     *
     * @param context 上下文
     * @return false 非第一次登录,true 第一次登录
     */

    public boolean isFirstLogin(Context context) {
        return Bzsp.getStringKeyForBoolValue(context, "fensatia_first_login");
    }

    public boolean isAutoLogin(Context context) {
        // Reads the auto-login flag; when true, login goes straight to the countdown dialog.
        return Bzsp.getStringKeyForBoolValue(context, "fensatia_auto_login");
    }

    public void show(Context context, String name) {
        String msg = name + ",欢迎进入游戏";
        ToastUtil.showShort(context, msg);
    }

    /**
     * The callback is handed to the countdown dialog. Tapping switch opens a fresh switch dialog,
     * and letting the countdown expire logs in with the account and password stored in
     * preferences.
     */
    private void initAutoLogin(Activity activity) {
        BzSwiAccountCallback callback = new BzSwiAccountCallback() {
            @Override
            public void swiAccount() {
                BzSwitchLoginDialog dialog = new BzSwitchLoginDialog();
                dialog.show(activity.getFragmentManager(), "switchLoginDialog");
            }

            @Override
            public void timeOutLogin() {
                String value = Bzsp.getStringKeyForValue(activity, "fensatia_account");
                String pwd = Bzsp.getStringKeyForValue(activity, "fensatia_password");
                BzLoginAPI.oauthLogin(activity, value, pwd, new BzHttpCallback<LoginBean>() {

                    @Override
                    public void onSuccess(LoginBean response) {
                        // gUser is set before isBind runs, because the phone dialog it may open
                        // later reads gUser to decide on the ID-card step.
                        BzBaseInfo.gUser = response.getData();
                        BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(response.getData().getUid(), response.getData().getUname()
                                , response.getData().getToken()));
                        show(activity, response.getData().getUname());
                        isBind(activity, response.getData());
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.e("fensatia", "error: " + error);
                        BzSDK.getInstance().onResult(5, "fensatia sdk login fail");
                    }
                });
            }
        };
        String value = Bzsp.getStringKeyForValue(activity, "fensatia_account");
        BzAutoLoginDialog dialog = new BzAutoLoginDialog(callback, value);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // Added through a transaction with commitAllowingStateLoss, so the call does not throw if
        // the activity has already saved its state; the tag is the activity's simple class name.
        transaction.add(dialog, activity.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    public void quick(final Activity activity, final DialogFragment dialog) {
        BzLoginAPI.quickLogin(activity, new BzHttpCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean response) {
                if (response.getCode() == 200) {
                   // The login result is reported before the branch, so both new and existing
                   // accounts reach BzSDK.onLoginResult.
                   BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(response.getData().getUid(), response.getData().getUname()
                            , response.getData().getToken()));
                    // getExists of 0 saves the returned name and password locally, opens
                    // BzQuickLoginDialog and reports code 39 with the uid; any other value
                    // welcomes the user and checks binding. Binding is not checked on the first
                    // path.
                    if (response.getData().getExists()==0){
                        BzBaseInfo.gUser = response.getData();
                        BzAccountUtils.saveLoginInfo(activity,response.getData().getUname(),response.getData().getPwd());
                        BzQuickLoginDialog quickDialog = new BzQuickLoginDialog();
                        quickDialog.show(activity.getFragmentManager(), "quickLoginDialog");

                        BzSDK.getInstance().onResult(39, response.getData().getUid());
                        dialog.dismiss();
                    }else {
                        BzBaseInfo.gUser = response.getData();
                        show(activity, response.getData().getUname());
                        isBind(activity, response.getData());
                        dialog.dismiss();
                    }

                } else {
                    // A non-200 code and a network failure both report code 5 followed by code 40.
                    BzSDK.getInstance().onResult(5, "fensatia sdk login fail");
                    BzSDK.getInstance().onResult(40, "fensatia sdk register failed");
                }
            }

            @Override
            public void onFailed(String error) {
                Log.e("fensatia", "error: " + error);
                BzSDK.getInstance().onResult(5, "fensatia sdk login fail");
                BzSDK.getInstance().onResult(40, "fensatia sdk register failed");
            }
        });
    }


    /**
     * Phone binding comes first: when bind_phone is 2, only the phone dialog opens and the ID-card
     * step is left to that dialog. The card dialog opens here only when bind_phone is not 2 and
     * id_card is 2.
     */
    public void isBind(Activity activity, LoginData data) {
        if (data.getBind_phone() == 2) {
            BzBindPhoneDialog dialog = new BzBindPhoneDialog();
            dialog.show(activity.getFragmentManager(), "bindPhoneDialog");
        } else {
            if (data.getId_card() == 2) {
                BzBindCardDialog bindCardDialog = new BzBindCardDialog();
                bindCardDialog.show(activity.getFragmentManager(), "bzBindCardDialog");
            }
        }
    }
}
