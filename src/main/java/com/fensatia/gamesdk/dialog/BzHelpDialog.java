/*
 * A help screen with four image buttons, all routed through one onClick that tells them apart by
 * view identity. Back closes the screen. Modify opens BzModifyDialog on top through the fragment
 * manager. Service and phone each open a simple AlertDialog that shows a contact number taken from
 * BzBaseInfo.gData.
 */
package com.fensatia.gamesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.BzUtils;

public class BzHelpDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView back, modify, service, make_phone;

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_help";
    }

    @Override
    public void initView(View view) {
        // BzUtils.addRInfo turns a resource type and name into the id used by findViewById, so
        // renaming a layout id means changing these strings too.
        back = view.findViewById(BzUtils.addRInfo("id", "fensatia_iv_back"));
        modify = view.findViewById(BzUtils.addRInfo("id", "fensatia_iv_modify"));
        service = view.findViewById(BzUtils.addRInfo("id", "fensatia_iv_service"));
        make_phone = view.findViewById(BzUtils.addRInfo("id", "fensatia_iv_make_phone"));

        back.setOnClickListener(this);
        modify.setOnClickListener(this);
        service.setOnClickListener(this);
        make_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            dismiss();
        } else if (v == modify) {
            BzModifyDialog modifyDialog = new BzModifyDialog();
            // BzHelpDialog stays open underneath, so back from the modify screen returns here.
            modifyDialog.show(getFragmentManager(), "modifyDialog");
        } else if (v == service) {
            // The fixed value is the fallback; it is replaced only when getPay_app_id() is
            // non-empty, so both null and "" keep the default.
            String qq = "1000000001";
            if (!TextUtils.isEmpty(BzBaseInfo.gData.getPay_app_id()))
                qq = BzBaseInfo.gData.getPay_app_id();
            // mContext comes from BaseDialogFragment and is used as the dialog's context, so it
            // must be set before a click can arrive.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("客服界面");
            builder.setMessage("如遇到游戏问题请您联系客服QQ：" + qq);
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (v == make_phone) {
            // Same number lookup as the service branch; only the title and message text differ.
            String qq = "1000000001";
            if (!TextUtils.isEmpty(BzBaseInfo.gData.getPay_app_id()))
                qq = BzBaseInfo.gData.getPay_app_id();
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("电话界面");
            builder.setMessage("暂无此功能，请您联系客服QQ：" + qq);
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
}
