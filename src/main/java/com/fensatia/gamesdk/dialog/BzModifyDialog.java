/*
 * Password reset form: phone number, SMS code and new password. getCode asks BzLoginAPI for a code
 * and, when the server answers with code 200, starts a 60-second countdown bound to the get-code
 * button. modify checks the three fields and sends them through BzLoginAPI.modifyPassword, closing
 * the dialog on 200. Any failure or non-200 reply only shows a toast with the message. The
 * countdown is cancelled in onDestroyView so it stops when the view goes away.
 */
package com.fensatia.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.CodeCountDownUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

public class BzModifyDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView back;
    private EditText phone_num, code, password;
    private Button getCode, modify;
    /**
     * Re-read from the input box on each click, so a request always uses the number currently
     * typed in.
     */
    private String phone;
    /**
     * Stays null until a code request succeeds; a later successful request replaces it without
     * cancelling the earlier timer.
     */
    protected CodeCountDownUtils mCodeCountDown;


    @Override
    public String getLayoutId() {
        return "fensatia_dialog_modify_password";
    }

    @Override
    public void initView(View view) {
        back = view.findViewById(BzUtils.addRInfo("id", "fensatia_modify_iv_back"));

        phone_num = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_modify_phone_number"));
        code = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_modify_phone_code"));
        password = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_modify_pwd"));
        getCode = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_modify_phone_getcode"));
        modify = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_modify_login"));

        back.setOnClickListener(this);
        getCode.setOnClickListener(this);
        modify.setOnClickListener(this);
    }

    private void getCode(String phone) {
        BzLoginAPI.getModifyCode(mContext, phone, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(mContext, error);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Only 200 is treated as success. For example, any other code such as 400 just
                // shows the server message and no countdown starts, so the button is not held
                // back.
                if (response.getCode() == 200) {
                    ToastUtil.showShort(mContext, response.getMsg());
                    // 60 * 1000 = 60000 ms in total with a tick every 1000 ms, which gives 60
                    // ticks on the get-code button.
                    mCodeCountDown = new CodeCountDownUtils(60 * 1000, 1000, getCode);
                    mCodeCountDown.start();
                } else {
                    ToastUtil.showShort(mContext, response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCodeCountDown != null) {
            mCodeCountDown.cancel();
        }
    }

    private void modifyPwd(String phone, String code, String password) {
        BzLoginAPI.modifyPassword(mContext, phone, code, password, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(mContext, error);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 200) {
                    ToastUtil.showShort(mContext, response.getMsg());
                    // Only a 200 reply closes the form. Other replies leave the typed values in
                    // place so the user can correct them and try again.
                    dismiss();
                } else {
                    ToastUtil.showShort(mContext, response.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            dismiss();
        } else if (v == getCode) {
            phone = phone_num.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(mContext, "手机号码不能为空");
                return;
            }
            getCode(phone);
        } else if (v == modify) {
            String code = this.code.getText().toString().trim();
            String password = this.password.getText().toString().trim();
            phone = phone_num.getText().toString().trim();

            // Checks run in a fixed order: phone, then code, then password. Only the first empty
            // field is reported, and nothing is sent until all three are filled.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(mContext, "手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort(mContext, "验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showShort(mContext, "密码不能为空");
                return;
            }
            modifyPwd(phone, code, password);
        }
    }
}
