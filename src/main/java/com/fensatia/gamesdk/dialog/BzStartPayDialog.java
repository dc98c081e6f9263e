/*
 * Shows a payment dialog for an order already stored in BzControlCenter. The role name and price
 * come from the pay params, and the order's pay channels fill a single-choice list whose clicks
 * update payType. The pay button opens FensatiaWebActivity with a URL built from payType and the
 * order id. When that activity returns, the order is checked with BzPayAPI, the outcome goes to
 * BzSDK.onResult, and the dialog closes.
 */
package com.fensatia.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.activity.FensatiaWebActivity;
import com.fensatia.gamesdk.adapter.PayChannelAdapter;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.fensatia.gamesdk.net.api.BzPayAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.OrderData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.BzUtils;

public class BzStartPayDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener,View.OnClickListener {
    private ImageView back, service;
    private TextView role, money;
    private Button pay;
    private ListView mListView;
    private PayChannelAdapter mAdapter;
    private BzPayParams params;
    private OrderData data;
    /**
     * Paytype of the selected channel: set to the first channel in initView, updated on each list
     * click, and read when pay is tapped.
     */
    private String payType;

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_pay";
    }

    @Override
    public void initView(View view) {
        // The order and pay params must be in BzControlCenter before this view is built, since
        // both are dereferenced at once.
        data = BzControlCenter.getInstance().getOrder();
        params = BzControlCenter.getInstance().getPayParams();
        back = view.findViewById(BzUtils.addRInfo("id", "fensatia_pay_iv_back"));
        service = view.findViewById(BzUtils.addRInfo("id", "fensatia_pay_iv_service"));
        role=view.findViewById(BzUtils.addRInfo("id","fensatia_tv_pay_role"));
        money=view.findViewById(BzUtils.addRInfo("id","fensatia_tv_pay_money"));
        pay=view.findViewById(BzUtils.addRInfo("id","fensatia_btn_pay"));
        mListView = view.findViewById(BzUtils.addRInfo("id", "fensatia_lv_pay"));
        role.setText(params.getRoleName());
        money.setText(params.getPrice() + "元");
        pay.setText("立即充值" + params.getPrice() + "元");
        // The first channel is preselected so payType is set before any click. This needs at least
        // one channel, as get(0) throws on an empty list.
        mAdapter = new PayChannelAdapter(getActivity(), data.getPay_channel());
        mAdapter.setSelectedItem(0);
        payType = data.getPay_channel().get(0).getPaytype();
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        back.setOnClickListener(this);
        service.setOnClickListener(this);
        pay.setOnClickListener(this);
    }

    private void openPayPage(String payType) {
        String payUrl="https://srvapi.sdk-vendor.example//order/pay?paytype="+payType+"&order_id=" + data.getOrder_id();
        Intent intent = new Intent(getActivity(), FensatiaWebActivity.class);
        intent.putExtra("pay_url", payUrl);
        // Request code 123 is not checked in onActivityResult, so any result returned to this
        // fragment triggers the order check.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        checkOrder();
        dismiss();
    }

    private void checkOrder() {
        BzPayAPI.checkOrder(data.getOrder_id(), new BzHttpCallback<BaseResponse>() {
            @Override
            public void onFailed(String message) {
                BzSDK.getInstance().onResult(11, message);
            }

            @Override
            public void onSuccess(BaseResponse pay) {
                // Only a response code of 200 reports 10 with the server message; any other code,
                // and any network failure, reports 11.
                if (pay.getCode() == 200) {
                    BzSDK.getInstance().onResult(10, pay.getMsg());
                } else {
                    BzSDK.getInstance().onResult(11, pay.getMsg());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight is kept in the adapter, and notifyDataSetChanged redraws the rows so the
        // old row loses its mark.
        mAdapter.setSelectedItem(position);
        payType=data.getPay_channel().get(position).getPaytype();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == pay) {
            openPayPage( payType);
            Log.d("fensatia","name: "+ payType);
        } else if (v == back) {
            dismiss();
        } else if (v == service) {
            // Default shown when the pay app id from BzBaseInfo.gData is null or empty.
            String app_id = "1234567890";
            if (!TextUtils.isEmpty(BzBaseInfo.gData.getPay_app_id())) {
                app_id = BzBaseInfo.gData.getPay_app_id();
            }
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
            normalDialog.setTitle("客服界面");
            normalDialog.setMessage("如遇到充值问题联系客服QQ：" + app_id);
            normalDialog.setPositiveButton("关闭",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


            // 显示
            normalDialog.show();
        }
    }
}
