/*
 * Shows one good passed in the arguments and loads its related paper works. The good is read
 * before the base onCreateView runs, because that call ends in initData, which shows the good and
 * calls refresh. refresh shows the loading view and sends the goodsofcenter request for the good's
 * id; the outcome comes back through onEvent as a PaperWorkEvent, where 1003 leads to
 * onPaperWorksLoaded and 1004 to the load-error view with a retry.
 */
package com.ralvivex.huita.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.PaperWork;
import com.ralvivex.huita.event.PaperWorkEvent;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.PaperWorkPage;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsDetailFragment extends BaseFragment<PaperWorkPage> {

    Good good;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Must be set before super.onCreateView, since initData and loadPaperWorks read it.
            good = bundle.getParcelable("good");
            ((BaseActivity) getActivity()).setTitleBar(getString(R.string.paper_work_title), R.color.ht_menu_btn_selector2,
                    R.drawable.ht_arrow_selector2, R.color.white);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        // This class is instantiated by the base as viewer.
        return com.ralvivex.huita.ui.account.GoodShareFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.paper_work_title;
    }

    @Override
    public void refresh() {
        // The loading view shown here is hidden only by onPaperWorksLoaded when the list has
        // items.
        progressLayout.showLoading();
        loadPaperWorks();
    }

    @Override
    protected void initData() {
        if (good != null) {
            viewer.showGood(good);
        }
        refresh();
    }

    private void loadPaperWorks() {
        // Without a good there is no goods_id to send, so no request is made.
        if (good == null) {
            return;
        }
        // Starts from the parameter map SignUtils builds for the goodsofcenter method; the id is
        // added as text through string concatenation.
        Map<String, String> params = SignUtils.buildParams("goodsofcenter");
        params.put("goods_id", "" + good.getGoods_id());
        // The request runs on the io scheduler and its result is handled on the main thread; the
        // subscription is kept in subscriptions.
        subscriptions.add(ApiClient.getService().goodsOfCenter(params).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(),
                        Events.errorEventAction(new PaperWorkEvent())));
    }

    public void onEvent(PaperWorkEvent event) {
        switch (event.eventType) {
            // 请求完成
            case 1003:
                // The loading view is hidden only in onPaperWorksLoaded, and only for a non-empty
                // list.
                ErrorHandler.showEventError(event, getActivity());
                onPaperWorksLoaded(event);
                break;
            // 请求失败
            case 1004:
                // Shows the load-error state with retryListener, so a retry calls refresh again.
                ErrorHandler.handleLoadError(progressLayout, retryListener, getActivity(),
                        null);
                break;

        }
    }

    public void onPaperWorksLoaded(PaperWorkEvent event) {
        List<PaperWork> paperWorks = event.getGoods_centers();
        // A null list and a list of zero items both show the network-error view with a retry, the
        // same as a failed request.
        if (paperWorks == null || paperWorks.size() == 0) {
            ErrorHandler.showNetworkError(progressLayout, retryListener, getActivity());
        } else {
            progressLayout.hideLoading();
            viewer.showPaperWorks(paperWorks);
        }
    }
}
