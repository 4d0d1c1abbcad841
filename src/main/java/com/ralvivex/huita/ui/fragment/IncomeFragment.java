/*
 * Income screen. onCreateView sets the title bar, and initData triggers the first myincome
 * request. onEvent handles both page actions and request results, keyed by eventType: 1 opens
 * withdrawal or card binding depending on isBound, 2 opens points, 3 marks the account bound, 4
 * reloads, 1003 records the bind state and passes the data to the page, and 1004 shows a toast.
 * isBound and loaded are the state shared between the result handling and the withdraw action.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.IncomeEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.IncomeEventPage;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IncomeFragment extends BaseFragment<IncomeEventPage> {
    /**
     * Decides whether a withdraw action goes to withdrawal or to card binding; set from the
     * response's is_bind and by event 3.
     */
    public boolean isBound = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setTitleBar(getResources().getString(R.string.title_profits), R.color.ht_add_btn_selector2,
                R.drawable.ht_bill_btn_selector, R.color.ht_menu_btn_selector2);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        return com.ralvivex.huita.ui.account.IncomeFragment.class;
    }

    @Override
    public int getTitleRes() {
        // The title comes from the setTitleBar call in onCreateView rather than from this resource
        // id.
        return 0;
    }

    @Override
    public void refresh() {
        // Requests myincome for the current store; no loading view is shown, and failures only
        // show a toast.
        Map<String, String> params = SignUtils.buildParams("myincome");
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        subscriptions.add(ApiClient.getService().myIncome(params).subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(),
                        Events.errorEventAction(new IncomeEvent())));
    }

    @Override
    protected void initData() {
        refresh();
    }

    /**
     * Stays false until the first 1003 result arrives, so event 1 cannot route the user before the
     * bind state is known; nothing here sets it back to false.
     */
    boolean loaded = false;

    public void onEvent(IncomeEvent event) {
        switch (event.eventType) {
            case 1:
                if (!loaded) {
                    // The break leaves the switch, so no screen opens while the data is still
                    // loading.
                    Events.showToast(getActivity(), "正在获取收益信息");
                    break;
                }
                // Bound accounts go to WITHDRAW_TAG, and all others go to BIND_CARD_TAG.
                if (isBound) {
                    Events.startCommonActivity(getActivity(), FragmentFactory.WITHDRAW_TAG);
                } else {
                    Events.startCommonActivity(getActivity(), FragmentFactory.BIND_CARD_TAG);
                }
                break;
            case 2:
                Events.startCommonActivity(getActivity(), FragmentFactory.POINTS_TAG);
                break;
            case 4:
                refresh();
                break;
            case 3:
                // Marks the account bound without a reload, so the next withdraw action goes
                // straight to WITHDRAW_TAG.
                isBound = true;
                break;
            // 请求完成
            case 1003:
                loaded = true;
                ErrorHandler.showEventError(event, getActivity());
                // A missing is_bind counts as unbound; any other value than "1", for example "0",
                // also gives false.
                if (event.getIs_bind() == null) {
                    isBound = false;
                } else {
                    isBound = event.getIs_bind().equals("1");
                }
                viewer.onIncome(event);
                break;
            // 请求失败
            case 1004:
                // A failed request leaves loaded and isBound unchanged.
                Events.showToastRes(getActivity(), R.string.alert_network_error);
                break;

        }
    }
}
