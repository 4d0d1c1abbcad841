/*
 * Drives the send-code button of ForgetPasswordView. Each tick shows the whole seconds left, and
 * the finish restores the original label and re-enables the button. For example, 59,400 ms left
 * shows 59.
 */
package com.ralvivex.huita.ui.account;

import android.os.CountDownTimer;

import com.ralvivex.huita.R;

class CodeCountDownTimer extends CountDownTimer {
    final ForgetPasswordView forgetView;

    CodeCountDownTimer(ForgetPasswordView forgetView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.forgetView = forgetView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        forgetView.sendCodeButton.setText("(重新发送" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        forgetView.sendCodeButton.setText(R.string.get_security_code);
        forgetView.sendCodeButton.setEnabled(true);
    }
}
