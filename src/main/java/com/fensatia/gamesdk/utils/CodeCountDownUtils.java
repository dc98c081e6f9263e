/*
 * Built on Android's CountDownTimer, whose onTick and onFinish run on the thread that called
 * start(). BzPhoneNumLoginView starts one for 60000 ms with 1000 ms ticks after the server accepts
 * a code request.
 */
package com.fensatia.gamesdk.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Keeps the get-code button disabled, showing the seconds left, until the time is up.
 */
public class CodeCountDownUtils extends CountDownTimer {
    private Button mButton;

    public CodeCountDownUtils(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mButton.setEnabled(false);
        // Rounds up: (60000 + 999) / 1000 = 60, and a tick at 49500 ms left shows 50, so the label
        // never reads 0 before onFinish.
        mButton.setText((millisInFuture + 999) / 1000 + "s后重发");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText((millisUntilFinished + 999) / 1000 + "s后重发");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("获取验证码");
    }
}
