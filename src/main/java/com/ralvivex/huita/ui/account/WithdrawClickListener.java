package com.ralvivex.huita.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.ralvivex.huita.event.WithDrawEvent;
import com.ralvivex.huita.util2.Events;

import de.greenrobot.event.EventBus;

/**
 * Validates the amount before posting WithDrawEvent.SUBMIT.
 */
class WithdrawClickListener implements View.OnClickListener {
    final WithdrawView withdrawView;

    WithdrawClickListener(WithdrawView withdrawView) {
        this.withdrawView = withdrawView;
    }

    @Override
    public void onClick(View v) {
        String amountText = withdrawView.getAmount();
        if (TextUtils.isEmpty(amountText)) {
            Events.showToast(withdrawView.getView().getContext(), "请输入提现金额");
        } else {
            // Checks run in order: empty, below 10, above the shown balance. An amount that does
            // not parse ends in the catch, which tells the user, and nothing is posted.
            try {
                float amount = Float.valueOf(amountText);
                if (amount < 10.0F) {
                    Events.showToast(withdrawView.getView().getContext(), "提现金额不得小于10元");
                } else {
                    // The balance is read back from the view text, so it is the last surplus
                    // shown, or "0.00".
                    float surplus = Float.valueOf(withdrawView.balance.getText().toString());
                    if (surplus < amount) {
                        Events.showToast(withdrawView.getView().getContext(), "您的余额不足");
                    } else {
                        EventBus.getDefault().post(new WithDrawEvent(WithDrawEvent.SUBMIT));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Events.showToast(withdrawView.getView().getContext(), "请输入正确的提现金额");
            }

        }
    }
}
