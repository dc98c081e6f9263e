package com.fensatia.gamesdk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzLoginControl;
import com.fensatia.gamesdk.dialog.BzLoginDialog;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.LoginBean;
import com.fensatia.gamesdk.net.bean.LoginData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;
import com.fensatia.gamesdk.utils.BzAccountUtils;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.CodeCountDownUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * Phone number and code login, shown inside BzLoginDialog.
 */
public class BzPhoneNumLoginView extends LinearLayout implements View.OnClickListener {
    private BzLoginDialog mDialog;
    private Activity mActivity;
    private EditText mPhone, mCode;
    private Button mGetCode, mLogin;

    public BzPhoneNumLoginView(BzLoginDialog dialog, Activity activity) {
        super(activity);
        mDialog = dialog;
        mActivity = activity;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(BzUtils.addRInfo("layout", "fensatia_view_phone_login"), this);
        mPhone = findViewById(BzUtils.addRInfo("id", "fensatia_et_phone_number"));
        mCode = findViewById(BzUtils.addRInfo("id", "fensatia_et_phone_code"));
        mGetCode = findViewById(BzUtils.addRInfo("id", "fensatia_btn_phone_getcode"));
        mLogin = findViewById(BzUtils.addRInfo("id", "fensatia_btn_phone_login"));
        mGetCode.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mActivity, "手机号码不能为空");
            return;
        }
        if (v == mGetCode) {
            getCode(phone);
        } else if (v == mLogin) {
            String code = mCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort(mActivity, "验证码不能为空");
                return;
            }
            login(phone, code);
        }
    }

    private void getCode(String phone) {
        BzLoginAPI.getLoginCode(mActivity, phone, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(mActivity, error);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.showShort(mActivity, response.getMsg());
                if (response.getCode() == 200) {
                    new CodeCountDownUtils(60000, 1000, mGetCode).start();
                }
            }
        });
    }

    private void login(String phone, String code) {
        BzLoginAPI.PhoneRegister(mActivity, phone, code, new BzHttpCallback<LoginBean>() {
            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(mActivity, error);
            }

            @Override
            public void onSuccess(LoginBean bean) {
                if (bean.getCode() == 200) {
                    LoginData data = bean.getData();
                    BzBaseInfo.gUser = data;
                    BzAccountUtils.saveLoginInfo(mActivity, data.getUname(), data.getPwd());
                    BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(data.getUid(), data.getUname(), data.getToken()));
                    mDialog.dismiss();
                    BzLoginControl.getInstance().show(mActivity, data.getUname());
                    BzLoginControl.getInstance().isBind(mActivity, data);
                } else {
                    ToastUtil.showShort(mActivity, bean.getMsg());
                }
            }
        });
    }
}
