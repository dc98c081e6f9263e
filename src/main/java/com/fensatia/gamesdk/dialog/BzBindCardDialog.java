/*
 * Collects a name and an ID-card number and sends them to the server through BzLoginAPI.bindCard.
 * Both fields are trimmed and must be non-empty before any request goes out; an empty one shows a
 * toast and stops there. On a 200 code the server's message is shown and the dialog closes. Any
 * other code or a network failure leaves it open so the user can correct the input and try again.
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
import com.fensatia.gamesdk.utils.ToastUtil;

public class BzBindCardDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView back;

    private EditText name;

    private EditText number;

    private Button bind;


    @Override
    public String getLayoutId() {
        return "fensatia_dialog_bind_card";
    }

    @Override
    public void initView(View view) {
        back = view.findViewById(BzUtils.addRInfo("id", "fensatia_bind_card_iv_back"));
        name = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_bind_card_name"));
        number = view.findViewById(BzUtils.addRInfo("id", "fensatia_et_bind_card_number"));
        bind = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_bind_card"));
        back.setOnClickListener(this);
        bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon only closes the dialog; nothing is sent.
        if (v == back) {
            dismiss();
        } else if (v == bind) {
            // Trimming means input made only of spaces counts as empty.
            String nameStr = name.getText().toString().trim();
            String numberStr = number.getText().toString().trim();
            if (TextUtils.isEmpty(nameStr)) {
                ToastUtil.showShort(mContext, "身份证姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(numberStr)) {
                ToastUtil.showShort(mContext, "身份证号码不能为空");
                return;
            }
            bindCard(nameStr, numberStr);
        }
    }

    private void bindCard(String nameStr, String numberStr) {
        BzLoginAPI.bindCard(mContext, nameStr, numberStr, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // The server's msg is toasted in both branches; only the 200 code also dismisses.
                if (data.getCode() == 200) {
                    ToastUtil.showShort(mContext, data.getMsg());
                    dismiss();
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
