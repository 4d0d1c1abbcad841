/*
 * Runs a two-step password reset: it first requests a verification code for the phone on the page,
 * then submits the phone, code and new password. Requests start from ForgetEvent events, and their
 * outcomes come back as events whose eventType is 1003 for a received response or 1004 for a
 * failure. Code requests use CodeEvent, so their outcome reaches the second handler instead of the
 * one that manages the progress dialog. Every request subscription is kept in subscriptions so
 * they can all be dropped together.
 */
package com.ralvivex.huita.ui.activity;

import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.CodeEvent;
import com.ralvivex.huita.event.ForgetEvent;
import com.ralvivex.huita.ui.account.ForgetPasswordView;
import com.ralvivex.huita.ui.base.SettingsPage;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgetActivity extends BaseActivity<SettingsPage> {

    @Override
    public int getContainerId() {
        return 0;
    }

    @Override
    protected Class getViewClass() {
        return ForgetPasswordView.class;
    }

    @Override public int getTitleRes() { return 0; }

    @Override
    public void onBackPressed() {
        // On the password step, back returns to the code step instead of leaving the screen.
        if (page.isPasswordStep()) {
            page.showCodeStep();
        } else {
            super.onBackPressed();
        }
    }

    public void onEvent(ForgetEvent event) {
        switch (event.eventType) {
            case ForgetEvent.SEND_SUBMIT:
                // The progress dialog is shown before the request is queued; both 1003 and 1004
                // dismiss it.
                showDialog("发送中...", new ForgetEvent());
                Map<String, String> resetParams = SignUtils.buildParams("findpwd");
                resetParams.put("mobile", page.getPhone());
                resetParams.put("code", page.getCode());
                resetParams.put("password", page.getPassword());
                // Network work runs on the io scheduler and results are observed on the main
                // thread, so the handlers below can safely update the page.
                subscriptions.add(ApiClient.getService().findPassword(resetParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Events.defaultEventAction(), Events.errorEventAction(new ForgetEvent()))
                );
                break;
            case ForgetEvent.SEND_CODE:
                Map<String, String> codeParams = SignUtils.buildParams("findpwdyzm");
                codeParams.put("mobile", page.getPhone());
                subscriptions.add(ApiClient.getService().sendFindPasswordCode(codeParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Events.defaultEventAction(), Events.errorEventAction(new CodeEvent()))
                );
                break;
            case 1003: // response received
                dismissDialog();
                // "0000" is the success code. Any other value is shown through ErrorHandler, and
                // the screen stays open for another try.
                if (event.errorCode.equals("0000")) {
                    Events.showToast(this, "修改成功");
                    finish();
                } else {
                    ErrorHandler.showEventError(event, this);
                }
                break;
            case 1004: // request failed
                dismissDialog();
                Events.showToastRes(this, R.string.ht_error_net);
                break;
            case 10000: // drop pending requests
                // An unsubscribed CompositeSubscription cancels anything added to it afterwards,
                // so a fresh one replaces it for later requests.
                subscriptions.unsubscribe();
                subscriptions = new CompositeSubscription();
                break;
        }
    }

    public void onEvent(CodeEvent event) {
        switch (event.eventType) {
            case 1003:
                // No dialog is shown while sending a code. The page is told whether a code went
                // out, both when the server replies here and, as false, on a network failure.
                boolean codeSent = event.errorCode.equals("0000");
                page.setCodeSent(codeSent);
                if (codeSent) {
                    Events.showToast(this, "发送验证码成功");
                } else {
                    ErrorHandler.showEventError(event, this);
                }
                break;
            case 1004:
                page.setCodeSent(false);
                Events.showToastRes(this, R.string.ht_error_net);
                break;
        }
    }
}
