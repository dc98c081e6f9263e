/*
 * Changes only the button's label, never its enabled state, so the button can still be pressed
 * while the countdown runs.
 */
package com.fensatia.gamesdk.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Shows the seconds left of the automatic login on the switch-account button.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button mButton;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up the same way as the code countdown: 2500 ms left shows 3.
        mButton.setText("切换账号(" + (millisUntilFinished + 999) / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        mButton.setText("切换账号");
    }
}
