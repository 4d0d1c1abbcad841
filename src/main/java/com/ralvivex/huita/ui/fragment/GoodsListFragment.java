/*
 * Shows one category tab of goods, with paging, sorting and shelf toggling. onCreateView reads the
 * category and tab position from the arguments. loadGoods picks the managed, shelves or
 * by-category endpoint, passes each result through GoodsUpMarker, then hands it on tagged with
 * this tab's position. The onEvent overloads drop events for other tabs, and onGoodsLoaded merges
 * pages into goods using page and refreshing. A shelf toggle sends goodsup or goodsoff, and
 * GoodsUpResultForwarder reposts the reply as type 1003 for this same tab.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.GoodsEvent;
import com.ralvivex.huita.event.GoodsUpEvent;
import com.ralvivex.huita.ui.account.GoodsFragment;
import com.ralvivex.huita.ui.activity.ShelvesActivity;
import com.ralvivex.huita.ui.base.CategoryGoodsPage;
import com.ralvivex.huita.ui.widget.SharePopupWindow;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsListFragment extends BaseFragment<CategoryGoodsPage> {

    /**
     * Set in initData and reused by onCreateView for non-manager categories, so the tab keeps its
     * list when its view is recreated.
     */
    private View cachedView;

    /**
     * The next page to request. onGoodsLoaded advances it after every 1003 response.
     */
    int page = 1;
    /**
     * When true, the next load asks for page 1 and onGoodsLoaded replaces the list instead of
     * appending to it.
     */
    boolean refreshing = false;
    ArrayList<Good> goods = new ArrayList<>();
    /**
     * A copy of the activity-wide sort, taken when the fragment is built. setUserVisibleHint
     * compares the two to detect a sort change made while this tab was hidden.
     */
    String sortBy = ShelvesActivity.sortBy;
    Category category;
    int tabPosition;
    /**
     * The id sent with by-category requests. It starts as the category's id, and a 1000 event can
     * replace it.
     */
    String catId;

    public ArrayList<Good> getGoods() {
        return goods;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Manager categories always build a fresh view. Other categories, and a missing bundle or
        // category, reuse the cached view.
        boolean reuseView = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getParcelable("category");
            tabPosition = bundle.getInt("tabPosition");
            if (category != null) {
                catId = category.getCat_id();
                reuseView = !category.manager;
            }
        }
        if (cachedView != null && reuseView) {
            return cachedView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        return GoodsFragment.class;
    }

    /**
     * 读取数据
     */
    public void loadGoods() {
        if (category == null) {
            // Without a category there is nothing to request, so a load error is shown with no
            // retry listener.
            ErrorHandler.handleLoadError(progressLayout, null, getActivity(), null);
            return;
        }
        // For example, page 3 with refreshing set still requests page 1. onGoodsLoaded then resets
        // page to 1 and advances it to 2.
        int currentPage = page;
        if (refreshing) {
            currentPage = 1;
        }
        Observable<GoodsEvent> goodsEventObservable;
        Map<String, String> params = new HashMap<String, String>();
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        // Manager requests send only store_id and the signing parameters, with no paging or sort.
        if (category.manager) {
            SignUtils.fillParams("goodsmanage", params);
            goodsEventObservable = ApiClient.getService().getManagedGoods(params);

        } else {
            params.put("sort_by", sortBy);
            params.put("page", "" + currentPage);
            // Ten goods per page.
            params.put("pageItems", "" + 10);
            // The "0" test uses the category's own id, while cat_id sends catId, which a 1000
            // event may have changed.
            if (category.getCat_id().equals("0")) {
                SignUtils.fillParams("shelves", params);
                goodsEventObservable = ApiClient.getService().getShelvesGoods(params);
            } else {
                SignUtils.fillParams("goodsbycat", params);
                params.put("cat_id", catId);
                goodsEventObservable = ApiClient.getService().getGoodsByCategory(params);
            }
        }
        // GoodsUpMarker runs on each result before tabPositionAction sees it. Both the success
        // path and the error path carry this tab's position.
        subscriptions.add(goodsEventObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new GoodsUpMarker(this))
                        .subscribe(Events.tabPositionAction(tabPosition), Events.errorTabAction(new GoodsEvent(), tabPosition))
        );
    }


    @Override
    public void refresh() {
        progressLayout.showLoading();
        loadGoods();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // cachedView != null means initData has run and viewer exists. The reload starts again
        // from page 1.
        if (isVisibleToUser && cachedView != null && !sortBy.equals(ShelvesActivity.sortBy)) {
            sortBy = ShelvesActivity.sortBy;
            refreshing = true;
            loadGoods();
        }
    }

    @Override
    protected void initData() {
        // Setting refreshing first makes the first load start at page 1 with an empty list.
        // category must not be null here, because its manager flag is read.
        refreshing = true;
        cachedView = viewer.getView();
        viewer.setPageState(tabPosition, category.manager, getActivity().getClass().getSimpleName());
        refresh();
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    public void onEvent(GoodsEvent event) {
        // Every tab receives every GoodsEvent, so events for other tabs are ignored.
        if (event.tabPosition != tabPosition) {
            return;
        }
        switch (event.eventType) {
            // Types 1 to 3 come from item actions: the share popup, the detail screen and the web
            // page, each carrying the good.
            case 1:
                popupWindow = new SharePopupWindow(getActivity(), event.good);
                showPopup();
                break;
            case 2:
                Intent intent = Events.createCommonIntent(getActivity(), FragmentFactory.GOODS_DETAIL_TAG);
                intent.putExtra("good", event.good);
                startActivity(intent);
                break;
            case 3:
                intent = Events.createCommonIntent(getActivity(), FragmentFactory.WEB_TAG);
                intent.putExtra("good", event.good);
                intent.putExtra("url", "http://www.shop.example/mall/mobile/goods.php?type=danpin&app=1&store_id=");
                startActivity(intent);
                break;
            // A response with an error code still shows its error and then goes through
            // onGoodsLoaded, so the list is updated either way.
            case 1003:
                viewer.complete();
                ErrorHandler.showEventError(event, getActivity());
                onGoodsLoaded(event);
                break;
            case 1004:
                viewer.complete();
                // Manager tabs show a retryable error. Other tabs show content with a null goods
                // list and then call viewer.onHide.
                if (category.manager) {
                    ErrorHandler.handleLoadError(progressLayout, retryListener, getActivity(), null);
                } else {
                    progressLayout.showContent();
                    viewer.showCategoryGoods(null, event.getGoods_count(), category.getSons());
                    viewer.onHide();
                }
                break;
            case 1000:
                // A reload from page 1 that can also switch the category id or the sort. A null
                // field keeps its current value.
                refreshing = true;
                if (event.cat_id != null) {
                    catId = event.cat_id;
                }
                if (event.sort_by != null) {
                    sortBy = event.sort_by;
                }
                loadGoods();

                break;
            case 1001:
                // Loads the next page and appends it to the current list.
                refreshing = false;
                loadGoods();
                break;
        }

    }

    public void onEvent(GoodsUpEvent event) {

        if (event.tabPosition != tabPosition) {
            return;
        }
        // Type 1 sends the toggle request, 1003 handles its reply, and 1004 handles a failed
        // request.
        switch (event.eventType) {
            case 1:
                Good good = event.good;
                String is_up = good.getIs_up();
                Observable<GoodsUpEvent> goodsUpEventObservable;
                Map<String, String> params = new HashMap<String, String>();
                params.put("store_id", HTApplication.getStoreId(getActivity()));
                params.put("goods_id", "" + event.good.getGoods_id());
                // An is_up of "1" sends goodsoff. Any other value sends goodsup.
                if (is_up.equals("1")) {
                    SignUtils.fillParams("goodsoff", params);
                    goodsUpEventObservable = ApiClient.getService().setGoodsOff(params);
                } else {
                    SignUtils.fillParams("goodsup", params);
                    goodsUpEventObservable = ApiClient.getService().setGoodsUp(params);
                }
                subscriptions.add(goodsUpEventObservable.
                                subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new GoodsUpResultForwarder(this, good), Events.errorTabAction(new GoodsUpEvent(1004), tabPosition))
                );
                break;
            case 1003:
                // For example, a good with is_up "1" gets the off message and the new value "0".
                // Otherwise it gets the on message and "1".
                if (event.errorCode.equals("0000")) {
                    String msg = "\u4e0a\u67b6\u6210\u529f";
                    String newIsUp = "1";
                    if (event.good.getIs_up().equals("1")) {
                        msg = "\u4e0b\u67b6\u6210\u529f";
                        newIsUp = "0";
                    }
                    Events.showToast(getActivity(), msg);
                    // Manager tabs pass the good to viewer.showGood without changing is_up. Other
                    // tabs flip is_up and repost the event as type 2. This switch has no case 2,
                    // so only other subscribers act on it.
                    if (category.manager) {
                        viewer.showGood(event.good);
                    } else {
                        event.good.setIs_up(newIsUp);
                        event.eventType = 2;
                        EventBus.getDefault().post(event);
                    }

                } else {
                    ErrorHandler.showEventError(event, getActivity());
                }
                break;
            case 1004:
                Events.showToastRes(getActivity(), R.string.network_error);
                break;

        }
    }

    /**
     * For example, a refresh that returns 10 goods clears the list, sets page to 1 then 2, and
     * shows 10 goods. The next 1001 load asks for page 2 and appends.
     */
    public void onGoodsLoaded(GoodsEvent event) {
        List<Good> goodsList = event.getGoods();

        if (refreshing) {
            goods.clear();
            page = 1;
        }
        // The page advances even when the response holds no goods.
        page++;
        if (goodsList != null && goodsList.size() > 0) {
            goods.addAll(goodsList);
        }
        // An empty list is treated as an error only on manager tabs. Other tabs show the empty
        // list along with the sub-categories.
        if (goods.size() == 0) {
            if (category.manager) {
                ErrorHandler.showNetworkError(progressLayout, retryListener, getActivity());
            } else {
                progressLayout.showContent();
                viewer.showCategoryGoods(goods, event.getGoods_count(), category.getSons());
            }
        } else {
            progressLayout.showContent();
            viewer.showCategoryGoods(goods, event.getGoods_count(), category.getSons());
        }

    }



    @Override
    public void onRefresh() {
        // Reloads from page 1 without the loading state that refresh shows.
        refreshing = true;
        loadGoods();
    }

}
