/*
 * A phone-number form with two steps. The get-code button asks BzLoginAPI.getLoginCode for a code
 * and, when the server accepts, starts a 60 s CodeCountDownUtils. The login button sends the
 * number and code to BzLoginAPI.phoneRegister with loginCallback(null, null, false), so the name
 * and password saved are the ones the server returns.
 */
package com.fensatia.gamesdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fensatia.gamesdk.dialog.BzLoginDialog;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.CodeCountDownUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * Phone number and code login, shown inside BzLoginDialog.
 */
public class BzPhoneNumLoginView extends BzBaseLoginView {
    private EditText mPhone, mCode;
    private Button mGetCode, mLogin;

    public BzPhoneNumLoginView(BzLoginDialog dialog, Activity activity) {
        super(dialog, activity, "fensatia_view_phone_login");
        mPhone = find("fensatia_et_phone_number");
        mCode = find("fensatia_et_phone_code");
        mGetCode = find("fensatia_btn_phone_getcode");
        mLogin = find("fensatia_btn_phone_login");
        mGetCode.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number is checked first for both buttons, so either click with an empty number shows
        // the same toast; its length and format are left to the server.
        String phone = text(mPhone, "手机号码不能为空");
        if (phone == null) {
            return;
        }
        if (v == mGetCode) {
            getCode(phone);
        } else if (v == mLogin) {
            String code = text(mCode, "验证码不能为空");
            if (code != null) {
                BzLoginAPI.phoneRegister(mActivity, phone, code, loginCallback(null, null, false));
            }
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
                // The server's msg is toasted for accepted and refused replies alike.
                ToastUtil.showShort(mActivity, response.getMsg());
                if (response.getCode() == 200) {
                    // Starts only on code 200, so a refused number leaves the button enabled;
                    // while a countdown runs the button is disabled, so this button cannot start
                    // two overlapping timers.
                    new CodeCountDownUtils(60000, 1000, mGetCode).start();
                }
            }
        });
    }
}
