/*
 * Lists guides. initData calls refresh, which shows the loading state and requests the guide list
 * once, with no paging. Responses, failures and item taps all arrive as GuideEvents in onEvent,
 * where a tapped guide opens GuideDetailFragment through its factory tag.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.event.GuideEvent;
import com.ralvivex.huita.ui.account.GuideFragment;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.GuideListPage;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuideListFragment extends BaseFragment<GuideListPage> {





    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setTitleBar(getString(getTitleRes()), R.color.toolbar_bg, R.drawable.ic_arrow_back, R.color.toolbar_title);
    }


    @Override
    protected Class getViewClass() {
        return GuideFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.guide_banner;
    }

    @Override
    public void refresh() {
        progressLayout.showLoading();
        loadGuides();
    }

    private void loadGuides() {
        // Only the signing parameters are sent: no page, page size or store id.
        Map<String, String> params = SignUtils.buildParams("guide");
        subscriptions.add(ApiClient.getService().getGuides(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(), Events.errorEventAction(new GuideEvent())));
    }




    public void onEvent(GuideEvent event) {
        switch (event.eventType) {
            case GuideEvent.GUIDE_DETAIL:
                Intent intent = Events.createCommonIntent(getActivity(), FragmentFactory.GUIDE_DETAIL_TAG);
                // GuideDetailFragment reads its guide from this same "guide" key.
                intent.putExtra("guide", event.guide);
                startActivity(intent);

                break;

            case 1003:
                // The list is shown as returned, with no check for an empty result.
                progressLayout.showContent();
                viewer.showGuides(event.getGuides());
                break;
            case 1004:
                // A failure shows the load error with no retry listener, unlike the paged lists in
                // this package.
                ErrorHandler.handleLoadError(progressLayout, null, getActivity(), null);
                break;
        }
    }

    @Override
    protected void initData() {
        refresh();
    }

}
