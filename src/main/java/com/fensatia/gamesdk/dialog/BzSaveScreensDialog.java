/*
 * Shows the user's name and password from BzBaseInfo.gUser beside the drawable named "icon". It
 * counts down six seconds in a text view and then closes itself. As in the quick-login dialog, a
 * one-shot global layout listener passes mContext to ScreenshotUtils.saveToPictureLibrary once the
 * views are laid out.
 */
package com.fensatia.gamesdk.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ScreenshotUtils;

import java.io.IOException;

public class BzSaveScreensDialog extends BaseDialogFragment {
    private TextView countdown, account, password;
    private ImageView icon;


    @Override
    public String getLayoutId() {
        return "fensatia_dialog_save_screenshots";
    }


    @Override
    public void initView(View view) {
        countdown = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_countdown"));
        icon = view.findViewById(BzUtils.addRInfo("id", "fensatia_icon"));
        icon.setImageDrawable(getResources().getDrawable(BzUtils.addRInfo("drawable", "icon")));
        account = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_save_account"));
        account.setText(BzBaseInfo.gUser.getUname());
        password = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_save_password"));
        password.setText(BzBaseInfo.gUser.getPwd());

        // Runs for six seconds with one-second ticks; onTick shows the remaining seconds and
        // onFinish dismisses the dialog.
        CodeCountDownUtils countDownUtils = new CodeCountDownUtils(countdown, 6 * 1000, 1000);
        countDownUtils.start();

        account.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                try {
                    ScreenshotUtils.saveToPictureLibrary(mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                account.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * Non-static inner class, so onFinish can reach the enclosing dialog's
     * dismissAllowingStateLoss.
     */
    class CodeCountDownUtils extends CountDownTimer {
        private TextView mTextView;

        public CodeCountDownUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public CodeCountDownUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 5990 ms left shows 5.
            mTextView.setText(millisUntilFinished / 1000 + "S后登录");
        }

        @Override
        public void onFinish() {
            // The timer can finish after the host activity has saved its state;
            // dismissAllowingStateLoss avoids the exception a plain dismiss would throw in that
            // case.
            dismissAllowingStateLoss();
        }
    }
}
