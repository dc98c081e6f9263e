package com.fensatia.gamesdk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzLoginControl;
import com.fensatia.gamesdk.dialog.BzLoginDialog;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.LoginBean;
import com.fensatia.gamesdk.net.bean.LoginData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;
import com.fensatia.gamesdk.utils.BzAccountUtils;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * Account and password login, shown inside BzLoginDialog.
 */
public class BzAccountLoginView extends LinearLayout implements View.OnClickListener {
    private BzLoginDialog mDialog;
    private Activity mActivity;
    // The dialog's child container and account tab; the dialog's RadioGroup swaps the views.
    private LinearLayout mParent;
    private RadioButton mAccountButton;
    private EditText mAccount, mPassword;
    private Button mLogin;

    public BzAccountLoginView(BzLoginDialog dialog, Activity activity, LinearLayout parent, RadioButton accountButton) {
        super(activity);
        mDialog = dialog;
        mActivity = activity;
        mParent = parent;
        mAccountButton = accountButton;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(BzUtils.addRInfo("layout", "fensatia_view_account_login"), this);
        mAccount = findViewById(BzUtils.addRInfo("id", "fensatia_et_account"));
        mPassword = findViewById(BzUtils.addRInfo("id", "fensatia_et_password"));
        mLogin = findViewById(BzUtils.addRInfo("id", "fensatia_btn_account_login"));
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mLogin) {
            String account = mAccount.getText().toString().trim();
            String password = mPassword.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showShort(mActivity, "账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showShort(mActivity, "密码不能为空");
                return;
            }
            login(account, password);
        }
    }

    private void login(final String account, final String password) {
        BzLoginAPI.loginSDK(mActivity, account, password, new BzHttpCallback<LoginBean>() {
            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(mActivity, error);
            }

            @Override
            public void onSuccess(LoginBean bean) {
                if (bean.getCode() == 200) {
                    LoginData data = bean.getData();
                    BzBaseInfo.gUser = data;
                    BzAccountUtils.saveLoginInfo(mActivity, account, password);
                    BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(data.getUid(), data.getUname(), data.getToken()));
                    mDialog.dismiss();
                    BzLoginControl.getInstance().show(mActivity, account);
                    BzLoginControl.getInstance().isBind(mActivity, data);
                } else {
                    ToastUtil.showShort(mActivity, bean.getMsg());
                }
            }
        });
    }
}
