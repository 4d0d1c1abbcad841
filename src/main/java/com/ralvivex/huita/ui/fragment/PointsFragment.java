/*
 * Points screen. The title bar is set in onActivityCreated, and initData calls refresh, which
 * shows the loading view and requests mypoints for the store. Each PointsEvent hides the loading
 * view; a 1003 result shows the points and keeps the invite url and code, event 1 builds a share
 * popup from those two values, and 1004 shows a toast.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Invite;
import com.ralvivex.huita.event.PointsEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.PointListPage;
import com.ralvivex.huita.ui.widget.SharePopupWindow;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointsFragment extends BaseFragment<PointListPage> {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setTitleBar(getString(getTitleRes()), R.color.ht_menu_btn_selector2,
                R.drawable.ht_arrow_selector2, R.color.white);
    }

    @Override
    protected Class getViewClass() {
        return com.ralvivex.huita.ui.account.PointsFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_points;
    }

    @Override
    public void refresh() {
        progressLayout.showLoading();
        loadPoints();
    }

    @Override
    protected void initData() {
        refresh();
    }

    private void loadPoints() {

        Map<String, String> params = SignUtils.buildParams("mypoints");
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        subscriptions.add(ApiClient.getService().myPoints(params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(),
                        Events.errorEventAction(new PointsEvent())));
    }

    /**
     * Both stay null until a 1003 result arrives; event 1 before that passes nulls into the
     * Invite.
     */
    String inviteUrl;
    String inviteCode;

    public void onEvent(PointsEvent event) {

        // Runs for every event type, including the share action and failures.
        progressLayout.hideLoading();
        switch (event.eventType) {
            case 1:
                // A new popup is built for each share action and assigned to the base field, so
                // showPopup anchors it to the progress layout and dims the window.
                popupWindow = new SharePopupWindow(getActivity(), new Invite(inviteUrl,inviteCode));
                showPopup();
                break;
            // 请求完成
            case 1003:
                viewer.showPoints(event.getPoints());
                inviteUrl = event.getInvite_url();
                inviteCode = event.getInvite_code();
                break;
            // 请求失败
            case 1004:
                // Only a toast; the loading view has already been hidden above.
                Events.showToastRes(getActivity(),R.string.alert_network_error);
                break;

        }
    }

}
