/*
 * Lets a returning user log in again with a saved account, or switch to the phone, account or
 * quick login flows. When the view is built, saved logins are loaded and the most recent one fills
 * the account field and the account and password fields that login() sends. The drop-down icon
 * toggles a popup list of saved accounts built lazily from the same mLoginInfoList. Tapping a name
 * in that list selects its credentials, and its delete icon removes it. A successful login stores
 * the user globally, saves the credentials, reports the result to BzSDK, closes the dialog and
 * hands off to BzLoginControl. onStart sizes the window from the screen's shorter side.
 */
package com.fensatia.gamesdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzLoginControl;
import com.fensatia.gamesdk.entity.LoginInfo;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.bean.LoginBean;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;
import com.fensatia.gamesdk.utils.BzAccountUtils;
import com.fensatia.gamesdk.utils.BzLoginUtil;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BzSwitchLoginDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView switchAccount;
    private Button mLogin, mAccountLogin, mPhoneLogin, mQuickLogin;
    /**
     * Tracks whether the popup is currently visible, because clickLoginMore uses it to decide
     * between showing and dismissing.
     */
    private boolean isShow = false;
    private RelativeLayout accountLayout;
    private ListView mListView;
    private PopupWindow pop;
    private List<LoginInfo> mLoginInfoList;
    private EditText mAccount;
    /**
     * These hold the credentials login() sends, not the text in mAccount. They change only when a
     * saved account is loaded or chosen from the popup.
     */
    private String account, password;
    private UserListAdapter mAdapter;

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_switch_login";
    }

    @Override
    public void initView(View view) {
        accountLayout = view.findViewById(BzUtils.addRInfo("id", "fensatia_rl_account"));
        mAccount = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_switch_account"));
        // Without this, a dialog shown again would put back the account from its old view state
        mAccount.setSaveEnabled(false);
        switchAccount = view.findViewById(BzUtils.addRInfo("id", "fensatia_iv_drop_down"));
        mLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch_login"));
        mPhoneLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch_phone_login"));
        mAccountLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch_account_login"));
        mQuickLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch_quick_login"));
        mLogin.setOnClickListener(this);
        mAccountLogin.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mQuickLogin.setOnClickListener(this);
        switchAccount.setOnClickListener(this);
        getAccountList();
    }

    private void clickLoginMore() {
        // With no saved accounts there is nothing to list, so the drop-down click does nothing.
        if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
            return;
        }
        // The first open creates the adapter, the list and the popup. The popup takes
        // accountLayout's current width, which is only non-zero once the layout has been measured,
        // so creating it here on click rather than in initView gives it a real width.
        if (pop == null) {
            if (mAdapter == null) {
                mAdapter = new UserListAdapter();
                mListView = new ListView(getActivity());
                pop = new PopupWindow(mListView, accountLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                mListView.setAdapter(mAdapter);
                pop.showAsDropDown(accountLayout);
                isShow = true;
            }
        } else {
            // After the popup exists, each click flips it between shown and hidden according to
            // isShow.
            if (isShow) {
                pop.dismiss();
                isShow = false;
            } else {
                if (!isShow) {
                    pop.showAsDropDown(accountLayout);
                    isShow = true;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                // The window is sized from the shorter screen side, whatever the orientation. For
                // example, 1920x1080 in landscape uses 1080 and gives 864x540, and 1080x1920 in
                // portrait also gives 864x540.
                if(dm.widthPixels>dm.heightPixels){
                    getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.5));
                }else{
                    getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.5));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPhoneLogin) {
            // The phone and account buttons open the same BzLoginDialog and pass only a different
            // "num" argument. This dialog is dismissed after the new one is shown.
            BzLoginDialog dialog = new BzLoginDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("num", BzLoginDialog.PHONE_LOGIN);
            dialog.setArguments(bundle);
            dialog.show(mContext.getFragmentManager(), "loginDialog");
            dismiss();
        } else if (v == mAccountLogin) {
            BzLoginDialog dialog = new BzLoginDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("num", BzLoginDialog.ACCOUNT_LOGIN);
            dialog.setArguments(bundle);
            dialog.show(mContext.getFragmentManager(), "loginDialog");
            dismiss();
        } else if (v == mQuickLogin) {
            // Quick login is handed to BzLoginControl together with this dialog, and this dialog
            // stays open here.
            BzLoginControl.getInstance().quick(mContext, this);
        } else if (v == mLogin) {
            login();
        } else if (v == switchAccount) {
            clickLoginMore();
        }
    }

    private void getAccountList() {

        // If saved logins exist, the account chosen by getLastLoginInfo is placed in the field and
        // its user and password are kept for login(). Otherwise an empty list is set, so the size
        // check in clickLoginMore and the adapter's getCount never see null.
        mLoginInfoList = BzLoginUtil.getLoginInfo(mContext);
        if (mLoginInfoList != null) {
            LoginInfo info = BzAccountUtils.getLastLoginInfo(getActivity(), mLoginInfoList);
            mAccount.setText(info.getU());
            account = info.getU();
            password = info.getP();
        } else {
            mLoginInfoList = new ArrayList<>();
        }
    }

    private void login() {
        // The callbacks use mContext, so they run with the context the dialog had when the request
        // was sent.
        BzLoginAPI.oauthLogin(mContext, account, password, new BzHttpCallback<LoginBean>() {
            @Override
            public void onFailed(String message) {
                ToastUtil.showShort(mContext, message);
            }

            @Override
            public void onSuccess(LoginBean bean) {
                if (bean.getCode() == 200) {
                    // On success, the steps run in order: the global user is replaced, the
                    // credentials are saved, the SDK receives uid, uname and token, the dialog
                    // closes, and then BzLoginControl shows the account and checks binding with
                    // the same user data.
                    BzBaseInfo.gUser = bean.getData();
                    BzAccountUtils.saveLoginInfo(mContext, account, password);
                    BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(bean.getData().getUid(), bean.getData().getUname(), bean.getData().getToken()));
                    dismiss();
                    BzLoginControl.getInstance().show(mContext, account);
                    BzLoginControl.getInstance().isBind(mContext, bean.getData());
                } else {
                    ToastUtil.showShort(mContext, bean.getMsg());
                }
            }

        });
    }

    /**
     * Reads mLoginInfoList directly, so every change to that shared list appears on the next
     * redraw.
     */
    class UserListAdapter extends BaseAdapter {
        /**
         * The inflater comes from the activity when the adapter is created, which clickLoginMore
         * does only after the view exists.
         */
        private LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public UserListAdapter() {
            super();
        }

        class ViewHolder {
            TextView view;
            ImageView image;

            /**
             * Gives both the name text and the delete icon the row position as their view id.
             */
            void setId(int id) {
                view.setId(id);
                image.setId(id);
            }
        }

        @Override
        public int getCount() {
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mLoginInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder h = null;
            // The name and password are read for this position on every call, so the listeners
            // bound below act on the row now shown even when the view is recycled.
            final String name = mLoginInfoList.get(position).getU();
            final String pwd = mLoginInfoList.get(position).getP();
            if (convertView == null) {
                // The row is inflated without a parent, so the list sizes it when the row is
                // added.
                convertView = mInflater.inflate(BzUtils.addRInfo( "layout", "fensatia_list_login_history"), null);
                h = new ViewHolder();
                h.view = convertView.findViewById(BzUtils.addRInfo("id", "fensatia_tv_list_account"));
                h.image = convertView.findViewById(BzUtils.addRInfo("id", "fensatia_iv_delete"));
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            if (h != null) {
                // The id and both listeners are reset on every call, because a recycled row would
                // otherwise keep the previous position's handlers.
                convertView.setId(position);
                h.setId(position);
                h.view.setText(name);
                h.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the shared list and this row's position to deleteLoginInfo. It
                        // then redraws so the popup shows the list as it now stands.
                        BzAccountUtils.deleteLoginInfo(getActivity(), mLoginInfoList, position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                h.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a name hides the popup, shows the name, and stores its password
                        // for login(). isShow is cleared so the next drop-down click reopens the
                        // existing popup instead of trying to dismiss it.
                        pop.dismiss();
                        mAccount.setText(name);
                        account = name;
                        password = pwd;
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }

}
