/*
 * Loads the goods of one subject through the signed "subjectdetail" request, and each response
 * returns as a SubjectDetailEvent to onEvent. The view's events 1000 and 1001 drive refresh and
 * load-more, and onDetailLoaded merges each page into goods and advances page. When the first page
 * holds a single good, this screen finishes and opens that good in the web screen instead. A share
 * menu offers the subject.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.entity.Subject;
import com.ralvivex.huita.event.SubjectDetailEvent;
import com.ralvivex.huita.ui.account.SubjectListFragment;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.GoodsSubmitPage;
import com.ralvivex.huita.ui.widget.SharePopupWindow;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Goods of one subject, requested 10 per page and accumulated in goods.
 */
public class SubjectDetailFragment extends BaseFragment<GoodsSubmitPage> {

    /**
     * Taken from the arguments and may be null; the request then omits sub_id and the share menu
     * does nothing.
     */
    Subject subject;

    /**
     * Event 1000 sets refreshing, which means reload from page 1. Event 1001 clears it, which means
     * fetch the next page. page is the next page to request.
     */
    boolean refreshing = false;
    int page = 1;

    /**
     * Grows with each loaded page and is cleared only when a refresh response arrives.
     */
    List<Good> goods = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            subject = bundle.getParcelable("subject");
            ((BaseActivity)getActivity()).setTitleBar(
                    getString(getTitleRes()),
                    R.color.toolbar_bg, R.drawable.ic_arrow_back, R.color.toolbar_title);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        return SubjectListFragment.class;
    }

    @Override
    public int getTitleRes() {
        return R.string.subject_detail;
    }

    @Override
    public void refresh() {
        // Shows loading, then loads with the current flags; on the first call refreshing is false
        // and page is 1, so page 1 is requested.
        progressLayout.showLoading();
        loadSubjectDetail();
    }

    private void loadSubjectDetail() {
        // While refreshing is set, page 1 is requested whatever page holds.
        int currentPage = page;
        if (refreshing) {
            currentPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage);
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        // The page size is fixed at 10.
        params.put("pageItems", "10");
        if (subject != null)
            params.put("sub_id", subject.getSub_id());
        SignUtils.fillParams("subjectdetail", params);
        Observable<SubjectDetailEvent> observable = ApiClient.getService().getSubjectDetail(params);
        // The failure action is given a new SubjectDetailEvent, so both outcomes return to onEvent
        // on the main thread.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(), Events.errorEventAction(new SubjectDetailEvent())));
    }

    @Override
    protected void initData() {
        refresh();
    }

    public void onEvent(SubjectDetailEvent event) {
        switch (event.eventType) {
            case 1000:
                refreshing = true;
                loadSubjectDetail();
                break;
            case 1001:
                refreshing = false;
                loadSubjectDetail();
                break;
            case 1003:
                // complete runs on both success (1003) and failure (1004), before their separate
                // handling.
                viewer.complete();
                // The event's error is shown first, and the response is still processed
                // afterwards.
                ErrorHandler.showEventError(event, getActivity());
                onDetailLoaded(event);
                break;
            case 1004:
                viewer.complete();
                ErrorHandler.handleLoadError(progressLayout, retryListener, getActivity(), viewer);
                break;
            case 1:
                openGoodDetail(event.good);
                break;
        }
    }

    public void openGoodDetail(Good good) {
        // The url ends in store_id= with no id appended here. WebFragment compares against this
        // exact string to decide whether to show its share menu.
        Intent intent = Events.createCommonIntent(getActivity(), FragmentFactory.WEB_TAG);
        intent.putExtra("good", good);
        intent.putExtra("url", "http://www.shop.example/mall/mobile/goods.php?type=danpin&app=1&store_id=");
        startActivity(intent);
    }

    public void onDetailLoaded(SubjectDetailEvent event) {
        List<Good> goodsList = event.getGoods_list();
        // a subject with a single good opens that good directly
        if (page == 1 && goodsList != null && goodsList.size() == 1) {
            getActivity().finish();
            openGoodDetail(goodsList.get(0));
        } else {
            // For example, the first load takes page from 1 to 2 and a load-more then requests 2
            // and moves to 3. A refresh requests 1, resets page to 1 and ends at 2.
            if (refreshing) {
                goods.clear();
                page = 1;
            }
            page += 1;
            // An empty page adds nothing, but page still advances.
            if (goodsList != null && goodsList.size() > 0) {
                goods.addAll(goodsList);
            }
            progressLayout.showContent();
            // The same goods list is passed on every call, holding all pages loaded so far.
            viewer.submitGoods(
                    event.getGoods_count(),
                    event.getSub_img(),
                    event.getSub_txt(),
                    goods);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.menu_share:
                if (subject != null) {
                    popupWindow = new SharePopupWindow(getActivity(), subject);
                    showPopup();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
