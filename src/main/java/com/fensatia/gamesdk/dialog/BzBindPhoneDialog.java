/*
 * Binds a phone number in two steps: getCode asks the server to send a code to the typed number,
 * then bind sends the number with the entered code. A successful code request starts a 60-second
 * countdown on the get-code button, which is cancelled when the view is destroyed. Both a
 * successful bind and the back icon go through isBindCard. Leaving this step therefore still leads
 * on to the ID-card dialog when the signed-in user needs one.
 */
package com.fensatia.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.CodeCountDownUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

public class BzBindPhoneDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView back;

    private EditText phone;

    private EditText code;

    private Button getCode;

    private Button bind;

    protected CodeCountDownUtils mCodeCountDown;

    /**
     * Re-read from the field on every click, so bind uses whatever number is typed at that moment.
     */
    private String phoneNum;


    @Override
    public String getLayoutId() {
        return "fensatia_dialog_bind_phone";
    }

    @Override
    public void initView(View view) {
        back = view.findViewById(BzUtils.addRInfo("id", "fensatia_bind_iv_back"));
        phone = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_bind_phone_number"));
        code = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_bind_phone_code"));
        getCode = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_bind_phone_getcode"));
        bind = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_bind_phone"));

        back.setOnClickListener(this);
        getCode.setOnClickListener(this);
        bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            // Back does not just close; it runs the same ID-card check as a successful bind.
            isBindCard();
        } else if (v == getCode) {
            phoneNum = phone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtil.showShort(mContext, "电话号码不能为空");
                return;
            }
            getCode(phoneNum);
        } else if (v == bind) {
            phoneNum = phone.getText().toString().trim();
            String codeNum = code.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtil.showShort(mContext, "电话号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(codeNum)) {
                ToastUtil.showShort(mContext, "验证码不能为空");
                return;
            }
            bindPhone(phoneNum, codeNum);
        }
    }

    private void bindPhone(String phoneNum, String codeNum) {
        BzLoginAPI.bindPhone(mContext, phoneNum, codeNum, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Only a 200 code moves on to the ID-card check; other codes just show the
                // server's message and keep the dialog open.
                if (data.getCode() == 200) {
                    ToastUtil.showShort(mContext, data.getMsg());
                    isBindCard();
                } else {
                    ToastUtil.showShort(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(mContext, error);
            }
        });
    }

    private void isBindCard() {
        // Reads BzBaseInfo.gUser, which the login paths in BzLoginControl set before this dialog
        // can open. An id_card of 2 opens the card dialog before this one is dismissed, and either
        // way this dialog closes.
        if (BzBaseInfo.gUser.getId_card() == 2) {
            BzBindCardDialog bindCardDialog = new BzBindCardDialog();
            bindCardDialog.show(mContext.getFragmentManager(), "bzBindCardDialog");
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown exists only after a successful code request, hence the null check.
        if (mCodeCountDown != null) {
            mCodeCountDown.cancel();
        }
    }

    private void getCode(final String num) {
        BzLoginAPI.getBindCode(mContext, num, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data.getCode() == 200) {
                    ToastUtil.showShort(mContext, data.getMsg());
                    // 60000 ms in 1000 ms steps gives 60 ticks; each successful request puts a new
                    // countdown object in the field.
                    mCodeCountDown = new CodeCountDownUtils(60000, 1000, getCode);
                    mCodeCountDown.start();
                } else {
                    ToastUtil.showShort(mContext, data.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(mContext, error);
            }
        });
    }
}
