/*
 * Shared base of the login dialog's forms. It inflates a layout found by resource name into
 * itself, finds child views the same way, checks fields, and builds the callback that each form
 * passes to BzLoginAPI. A login ends in that callback: it stores the user in BzBaseInfo.gUser,
 * saves the account, tells BzSDK and the game, closes the dialog and starts BzLoginControl's next
 * steps.
 */
package com.fensatia.gamesdk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzLoginControl;
import com.fensatia.gamesdk.dialog.BzLoginDialog;
import com.fensatia.gamesdk.net.bean.LoginBean;
import com.fensatia.gamesdk.net.bean.LoginData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;
import com.fensatia.gamesdk.utils.BzAccountUtils;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

/**
 * A form shown inside BzLoginDialog; a login it gets accepted ends as BzSwitchLoginDialog's does.
 */
abstract class BzBaseLoginView extends LinearLayout implements View.OnClickListener {
    protected BzLoginDialog mDialog;
    protected Activity mActivity;

    BzBaseLoginView(BzLoginDialog dialog, Activity activity, String layout) {
        super(activity);
        mDialog = dialog;
        mActivity = activity;
        setOrientation(VERTICAL);
        // Inflated with this view as root, so the layout's top element becomes a child of the
        // form; an unknown layout name gives id 0, and inflate throws.
        LayoutInflater.from(activity).inflate(BzUtils.addRInfo("layout", layout), this);
    }

    protected <T extends View> T find(String id) {
        // The generic return lets callers assign without a cast; a wrong view type shows up as
        // ClassCastException at the assignment.
        return findViewById(BzUtils.addRInfo("id", id));
    }

    /**
     * The field's trimmed text; empty: the toast and null.
     */
    protected String text(EditText field, String emptyToast) {
        // Trimmed, so a field holding only spaces counts as empty and " user " is sent as "user".
        String text = field.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(mActivity, emptyToast);
            return null;
        }
        return text;
    }

    /**
     * Saves the account as given, or as the server sends it when account is null; a register also
     * reports 39. Refused: the server's msg is toasted.
     */
    protected BzHttpCallback<LoginBean> loginCallback(final String account, final String password, final boolean register) {
        return new BzHttpCallback<LoginBean>() {
            @Override
            public void onFailed(String error) {
                ToastUtil.showShort(mActivity, error);
            }

            @Override
            public void onSuccess(LoginBean bean) {
                // onSuccess only means a reply arrived; any code other than 200, such as a wrong
                // password, stops here and toasts the server's msg.
                if (bean.getCode() != 200) {
                    ToastUtil.showShort(mActivity, bean.getMsg());
                    return;
                }
                LoginData data = bean.getData();
                // Reported before the login result, so a listener sees 39 first.
                if (register) {
                    BzSDK.getInstance().onResult(39, data.getUid());
                }
                // Set before saving and before the SDK callbacks, so BzLoginControl and the game
                // see the new user.
                BzBaseInfo.gUser = data;
                String name = account == null ? data.getUname() : account;
                BzAccountUtils.saveLoginInfo(mActivity, name, account == null ? data.getPwd() : password);
                BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(data.getUid(), data.getUname(), data.getToken()));
                // The dialog closes before BzLoginControl.show and isBind run; show receives the
                // name as it was saved.
                mDialog.dismiss();
                BzLoginControl.getInstance().show(mActivity, name);
                BzLoginControl.getInstance().isBind(mActivity, data);
            }
        };
    }
}
