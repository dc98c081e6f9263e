package com.fensatia.gamesdk.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.view.BzAccountLoginView;
import com.fensatia.gamesdk.view.BzAccountRegisterView;
import com.fensatia.gamesdk.view.BzPhoneNumLoginView;

/**
 * Login container whose tab bar switches between phone login and account login or registration,
 * placing the chosen view into mBaseChildView. The "num" and "first" arguments decide the start
 * screen: first == FIRST_LOGIN always starts on phone login and turns the account tab into
 * registration, otherwise num == ACCOUNT_LOGIN starts on account login. Any other value, including
 * missing keys read as 0, starts on phone login. The help icon opens BzHelpDialog.
 */
public class BzLoginDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private RadioButton mAccountLogin, mPhoneLogin;
    private ImageView mHelp;
    private LinearLayout mBaseChildView;
    public static final int PHONE_LOGIN = 1;
    public static final int ACCOUNT_LOGIN = 2;
    public static final int FIRST_LOGIN = 3;
    /**
     * Copied from the fragment arguments in initView and then read by onCheckedChanged, so tab
     * switches keep the mode chosen at start.
     */
    private int mNum, mFirst;


    private LinearLayout.LayoutParams getChildViewParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示账号登录界面
     */
    private void showAccountLogin() {
        mAccountLogin.setText("帐号登录");
        radioGroup.check(BzUtils.addRInfo("id", "fensatia_rb_account_login"));
        // check() above runs onCheckedChanged, which already added an account view: replace it
        mBaseChildView.removeAllViews();
        BzAccountLoginView baseView = new BzAccountLoginView(BzLoginDialog.this, mContext, mBaseChildView, mAccountLogin);
        mBaseChildView.addView(baseView, getChildViewParams());
    }

    /**
     * Called only from onCheckedChanged, which has already cleared the container, so it adds
     * without removing.
     */
    private void showAccountRegister() {
        BzAccountRegisterView baseView = new BzAccountRegisterView(BzLoginDialog.this, mContext, mBaseChildView, mAccountLogin);
        mBaseChildView.addView(baseView, getChildViewParams());
    }

    /**
     * In first-login mode the account tab is relabelled as registration, matching the register
     * view that onCheckedChanged shows for it.
     */
    private void showFirstPhoneLogin() {
        mAccountLogin.setText("帐号注册");
        // Has no effect when phone is already checked, which holds on both paths that call this:
        // the initial check in initView and a tab change to phone. So no second view is added.
        radioGroup.check(BzUtils.addRInfo("id", "fensatia_rb_phone_login"));
        BzPhoneNumLoginView baseView = new BzPhoneNumLoginView(BzLoginDialog.this, mContext);
        mBaseChildView.addView(baseView, getChildViewParams());
    }

    private void showPhoneLogin() {
        mAccountLogin.setText("帐号登录");
        radioGroup.check(BzUtils.addRInfo("id", "fensatia_rb_phone_login"));
        BzPhoneNumLoginView baseView = new BzPhoneNumLoginView(BzLoginDialog.this, mContext);
        mBaseChildView.addView(baseView, getChildViewParams());
    }


    @Override
    public String getLayoutId() {
        return "fensatia_login_child";
    }

    @Override
    public void initView(View view) {
        radioGroup = view.findViewById(BzUtils.addRInfo("id", "fensatia_rg_title"));
        mAccountLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_rb_account_login"));
        mPhoneLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_rb_phone_login"));
        mHelp = view.findViewById(BzUtils.addRInfo("id", "fensatia_iv_help"));
        mBaseChildView = view.findViewById(BzUtils.addRInfo("id", "fensatia_ll_login_control"));

        // The default tab is checked before the listener is attached, so this first check does not
        // trigger onCheckedChanged or add a view.
        radioGroup.check(BzUtils.addRInfo("id", "fensatia_rb_phone_login"));
        radioGroup.setOnCheckedChangeListener(this);
        mHelp.setOnClickListener(this);

        // getInt returns 0 for a missing key, which matches neither constant and so selects phone
        // login.
        mNum = getArguments().getInt("num");
        mFirst = getArguments().getInt("first");

        if (mFirst == FIRST_LOGIN) {
            showFirstPhoneLogin();
        } else if (mNum == ACCOUNT_LOGIN) {
            showAccountLogin();
        } else {
            showPhoneLogin();
        }
    }

    /**
     * Every tab change clears the container and adds one fresh view. In first-login mode the
     * account tab shows registration, for example first=3 with the account tab selected leads to
     * showAccountRegister. The checked account button is disabled until phone is selected again.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mBaseChildView.removeAllViews();
        if (group.getCheckedRadioButtonId() == BzUtils.addRInfo("id", "fensatia_rb_phone_login")) {
            mAccountLogin.setEnabled(true);
            if (mFirst == FIRST_LOGIN) {
                showFirstPhoneLogin();
            } else {
                showPhoneLogin();
            }
        } else {
            mAccountLogin.setEnabled(false);
            if (mFirst == FIRST_LOGIN) {
                showAccountRegister();
            } else {
                showAccountLogin();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mHelp) {
            BzHelpDialog helpDialog = new BzHelpDialog();
            helpDialog.show(getFragmentManager(), "helpDialog");
        }
    }
}
