/*
 * Shows the current user's name and password from BzBaseInfo.gUser in a dialog whose layout and
 * view ids are looked up by name through BzUtils.addRInfo. The enter button opens
 * BzSaveScreensDialog and closes this one, so the two dialogs run one after the other.
 */
package com.fensatia.gamesdk.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ScreenshotUtils;

import java.io.IOException;

public class BzQuickLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button enterGame;
    private TextView account, password;

    @Override
    public String getLayoutId() {
        return "fensatia_dialog_quick";
    }

    @Override
    public void initView(View view) {
        enterGame = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_enter_game"));
        account = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_quick_account"));
        password = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_quick_password"));

        // The listener runs after a layout pass, so the name and password set below are already on
        // screen. It then removes itself, so ScreenshotUtils.saveToPictureLibrary is called once
        // instead of on every relayout.
        enterGame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                try {
                    ScreenshotUtils.saveToPictureLibrary((Activity) BzBaseInfo.gContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                enterGame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        account.setText(BzBaseInfo.gUser.getUname());
        password.setText(BzBaseInfo.gUser.getPwd());
        enterGame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == enterGame) {
            BzSaveScreensDialog saveScreensDialog = new BzSaveScreensDialog();
            // The next dialog is shown through the host's fragment manager before this one is
            // dismissed.
            saveScreensDialog.show(mContext.getFragmentManager(), "saveScreensDialog");
            dismiss();
        }
    }
}
