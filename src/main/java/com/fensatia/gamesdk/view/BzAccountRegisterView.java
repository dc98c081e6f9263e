/*
 * Checks that account and password are not empty, sends them to BzLoginAPI.register, and relies on
 * loginCallback with register true to report 39, save the typed pair and finish as a login.
 * Clicking the agreement text opens BzAgreementDialog instead.
 */
package com.fensatia.gamesdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fensatia.gamesdk.dialog.BzAgreementDialog;
import com.fensatia.gamesdk.dialog.BzLoginDialog;
import com.fensatia.gamesdk.net.api.BzLoginAPI;

/**
 * Account registration, shown inside BzLoginDialog; a registered account is logged in at once.
 */
public class BzAccountRegisterView extends BzBaseLoginView {
    // The dialog's child container and account tab; the dialog's RadioGroup swaps the views.
    private LinearLayout mParent;
    private RadioButton mAccountButton;
    private EditText mAccount, mPassword;
    private TextView mAgreement;
    private Button mRegister;

    public BzAccountRegisterView(BzLoginDialog dialog, Activity activity, LinearLayout parent, RadioButton accountButton) {
        super(dialog, activity, "fensatia_view_account_register");
        mParent = parent;
        mAccountButton = accountButton;
        mAccount = find("fensatia_et_register_account");
        mPassword = find("fensatia_et_register_password");
        mAgreement = find("fensatia_tv_agreement");
        mRegister = find("fensatia_btn_register");
        // Both listeners point at this view, so onClick tells the two views apart by identity.
        mAgreement.setOnClickListener(this);
        mRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mAgreement) {
            // Uses the framework FragmentManager; the test finds and closes the agreement dialog
            // by this tag.
            new BzAgreementDialog().show(mActivity.getFragmentManager(), "agreementDialog");
            return;
        }
        String account = text(mAccount, "账号不能为空");
        // An empty field is the only check made here; any length rule belongs to the server, and
        // loginCallback toasts its refusal msg.
        String password = account == null ? null : text(mPassword, "密码不能为空");
        if (password != null) {
            BzLoginAPI.register(mActivity, account, password, loginCallback(account, password, true));
        }
    }
}
