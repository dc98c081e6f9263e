/*
 * Inflates its layout by name, reads account and password, and passes a non-empty pair to
 * BzLoginAPI.loginSDK. The shared loginCallback from BzBaseLoginView saves the account and
 * finishes the login when the server accepts it.
 */
package com.fensatia.gamesdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fensatia.gamesdk.dialog.BzLoginDialog;
import com.fensatia.gamesdk.net.api.BzLoginAPI;

/**
 * Account and password login, shown inside BzLoginDialog.
 */
public class BzAccountLoginView extends BzBaseLoginView {
    // The dialog's child container and account tab; the dialog's RadioGroup swaps the views.
    private LinearLayout mParent;
    private RadioButton mAccountButton;
    private EditText mAccount, mPassword;
    private Button mLogin;

    public BzAccountLoginView(BzLoginDialog dialog, Activity activity, LinearLayout parent, RadioButton accountButton) {
        super(dialog, activity, "fensatia_view_account_login");
        mParent = parent;
        mAccountButton = accountButton;
        mAccount = find("fensatia_et_account");
        mPassword = find("fensatia_et_password");
        mLogin = find("fensatia_btn_account_login");
        // Only the login button gets this listener, so onClick does not check which view was
        // clicked.
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String account = text(mAccount, "账号不能为空");
        // The fields are checked in order and checking stops at the first empty one, so only one
        // toast shows; a null account skips the password check.
        String password = account == null ? null : text(mPassword, "密码不能为空");
        if (password != null) {
            // register is false, so no 39 is reported, and the typed account and password are
            // saved instead of the server's.
            BzLoginAPI.loginSDK(mActivity, account, password, loginCallback(account, password, false));
        }
    }
}
