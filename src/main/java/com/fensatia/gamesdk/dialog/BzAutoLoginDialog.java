/*
 * Counts down about three seconds before logging in with the saved account, with a button to
 * switch accounts instead. A Timer fires every second on a background thread and posts a message
 * to mHandler. The handler updates duration on its own thread; once duration goes negative it
 * stops the timer, closes the dialog and calls timeOutLogin. Tapping the switch button stops the
 * timer first, so the timeout login does not follow a switch.
 */
package com.fensatia.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensatia.gamesdk.dialog.callback.BzSwiAccountCallback;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.CountDownTimerUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BzAutoLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private Timer mTimer;

    private TimerTask mTask;

    private BzSwiAccountCallback callback;

    private String name;

    private Button switchLogin;

    private TextView mAccount;

    /**
     * Remaining time in milliseconds; it is never reset, so each instance counts down once.
     */
    private long duration = 3000;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first tick arrives at once. 3000 becomes 2000, then 1000 and 0 at one and two
            // seconds, and -1000 at three seconds is the first value below zero, so the login
            // fires about three seconds after the timer starts.
            duration = duration - 1000;
            if (duration < 0) {
                stopTimer();
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.timeOutLogin();
                }
            }
        }
    };


    @Override
    public String getLayoutId() {
        return "fensatia_dialog_auto_login";
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(View view) {

        switchLogin = view.findViewById(BzUtils.addRInfo("id", "fensatia_btn_switch"));
        mAccount = view.findViewById(BzUtils.addRInfo("id", "fensatia_tv_auto_account"));
        mAccount.setText(name);
        switchLogin.setOnClickListener(this);
        // This countdown drives the switch button separately from the timer that triggers the
        // login.
        CountDownTimerUtils time = new CountDownTimerUtils(3000, 1000, switchLogin);
        time.start();

        startTimer();

    }

    public BzAutoLoginDialog(BzSwiAccountCallback callback, String name) {
        this.callback = callback;
        this.name = name;
    }

    /**
     * For the framework, which makes the dialog anew when it restores the activity: the login that
     * showed it went with the old activity, so this one has no callback and only counts down.
     */
    public BzAutoLoginDialog() {
    }


    @Override
    public void onClick(View v) {
        if (v == switchLogin) {
            stopTimer();
            if (callback != null) {
                callback.swiAccount();
            }
            dismiss();
        }
    }


    private void startTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }

    private void stopTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here ends the ticks if the view goes away without timing out or being switched;
        // stopTimer nulls its fields, so repeated calls do nothing.
        stopTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // The smaller screen side sets both sizes: on a 1920×1080 display in either orientation,
        // the window is 864×540.
        if (dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (0.8 * dm.heightPixels), (int) (0.5 * dm.heightPixels));
        } else {
            getDialog().getWindow().setLayout((int) (0.8 * dm.widthPixels), (int) (0.5 * dm.widthPixels));
        }
    }
}
