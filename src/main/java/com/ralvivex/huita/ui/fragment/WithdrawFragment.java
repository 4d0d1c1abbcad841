/*
 * Drives the withdraw screen. It loads the store's supply data as soon as initData runs, and
 * submits a withdrawal of the amount entered in the view. Both requests are built with SignUtils
 * parameters plus the store id, run on the io scheduler, and deliver results on the main thread.
 * onEvent handles WithDrawEvent objects by eventType: it shows content, reports load errors,
 * starts a submit, or reports the submit outcome and finishes the screen. Each request is added to
 * subscriptions, so type 10000 can cancel all pending ones at once.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.IncomeEvent;
import com.ralvivex.huita.event.WithDrawEvent;
import com.ralvivex.huita.ui.account.WithdrawView;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.WithDrawEventPage;
import com.ralvivex.huita.util.ResponseMessages;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WithdrawFragment extends BaseFragment<WithDrawEventPage> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setTitleBar(getString(getTitleRes()), R.color.dark, R.drawable.navbar_back, R.color.primary);
    }

    @Override
    protected Class getViewClass() {
        return WithdrawView.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.profile_balance;
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    public void refresh() {
        // Shows the loading view first, and the content stays hidden until type 1003 calls
        // showContent.
        progressLayout.showLoading();
        Map<String, String> params = SignUtils.buildParams("supply");
        // The store id is concatenated with an empty string so it is sent as text.
        params.put("store_id", HTApplication.getStoreId(getActivity()) + "");

        subscriptions.add(ApiClient.getService()
                .getSupply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(), Events.errorEventAction(new WithDrawEvent())));
    }

    public void onEvent(WithDrawEvent event) {
        switch (event.eventType) {

            // Type 1003 shows the content and hands the event to the view. Type 1004 closes any
            // dialog and shows the load-error view.
            case 1003:
                progressLayout.showContent();
                viewer.onWithDraw(event);
                break;
            case 1004:
                dismissDialog();
                ErrorHandler.handleLoadError(progressLayout, null, getActivity(), null);
                break;

            case WithDrawEvent.SUBMIT:
                // The dialog appears before the request is sent, and the SUBMIT_SUCCESS case
                // dismisses it whatever the outcome.
                showDialog("提交中...", new WithDrawEvent());
                submitWithdraw();
                break;

            case WithDrawEvent.SUBMIT_SUCCESS:
                dismissDialog();
                // Only "0000" counts as success. Otherwise the message comes from
                // ResponseMessages, then from the event's message, then from submit_failed, so an
                // unknown code with a null message shows submit_failed.
                if (!"0000".equals(event.errorCode)) {
                    String msg = ResponseMessages.messages.get(event.errorCode);
                    if (msg == null)
                        msg = event.message == null ? getString(R.string.submit_failed) : event.message;
                    Events.showToast(getActivity(), msg);
                } else {
                    // The toast, IncomeEvent(4) and finish happen only when withdraw_status is
                    // "1". Any other status leaves the screen open with no message.
                    if (event.getWithdraw_status().equals("1")) {
                        Events.showToast(getActivity(), "提交成功");
                        EventBus.getDefault().post(new IncomeEvent(4));
                        getActivity().finish();
                    }
                }
                break;

            case 10000:
                // An unsubscribed CompositeSubscription would cancel anything added later, so a
                // fresh one replaces it for future requests.
                subscriptions.unsubscribe();
                subscriptions = new CompositeSubscription();
                break;
        }
    }

    private void submitWithdraw() {

        Map<String, String> params = SignUtils.buildParams("withdraw");
        params.put("store_id", HTApplication.getStoreId(getActivity()) + "");
        // The amount is read from the view at submit time, as the string getAmount returns.
        params.put("amount", viewer.getAmount());

        subscriptions.add(ApiClient.getService()
                .withdraw(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Events.eventTypeAction(WithDrawEvent.SUBMIT_SUCCESS), Events.errorEventAction(new WithDrawEvent(WithDrawEvent.SUBMIT_SUCCESS))));
    }
}
