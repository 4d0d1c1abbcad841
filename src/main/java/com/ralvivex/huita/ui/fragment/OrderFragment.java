/*
 * One tab of a paged order list, filtered by the category passed in the arguments. The built view
 * is cached and returned on later onCreateView calls, except at tabPosition -1, which is rebuilt
 * each time and only loads once a keyword has been searched. Requests fetch ten orders per page,
 * and their results and errors carry tabPosition, so onEvent ignores events for other tabs. A
 * refresh (1000) starts again from page 1 and a load-more (1001) asks for the next page;
 * onOrdersLoaded adds each page to orders and advances page. search() stores a keyword that later
 * refreshes and load-mores keep sending.
 */
package com.ralvivex.huita.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Category;
import com.ralvivex.huita.entity.Order;
import com.ralvivex.huita.event.OrderEvent;
import com.ralvivex.huita.ui.base.OrderListPage;
import com.ralvivex.huita.util2.ErrorHandler;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderFragment extends BaseFragment<OrderListPage> {

    int tabPosition;
    String catId;

    private View cachedView;
    Category category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getParcelable("category");
            tabPosition = bundle.getInt("tabPosition");
            if (category != null) {
                catId = category.getCat_id();
            }

        }
        // Returning cachedView skips super.onCreateView, so initData and its request do not run
        // again; tab -1 is always rebuilt.
        if (cachedView == null || tabPosition == -1) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return cachedView;

    }

    @Override
    protected Class getViewClass() {
        return com.ralvivex.huita.ui.account.OrderListFragment.class;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so it requests page 1 and starts from an empty list.
        refreshing = true;
        cachedView = viewer.getView();
        viewer.selectTab(tabPosition);
        refresh();
    }

    @Override
    public void refresh() {
        // With tabPosition -1 nothing is requested until a keyword has been searched.
        if (tabPosition != -1 || keyword != null) {
            progressLayout.showLoading();
            loadOrders();
        }
    }

    /**
     * 用于刷新或加载更多
     */
    int page = 1;
    boolean refreshing = false;
    List<Order> orders = new ArrayList<>();
    String keyword;

    public void loadOrders() {
        requestOrders(keyword);
    }

    public void requestOrders(String key) {
        // Without a category there is no type to send, so the error view is shown with no retry
        // listener.
        if (category == null) {
            ErrorHandler.handleLoadError(progressLayout, null, getActivity(), null);
            return;
        }
        int currentPage = page;
        // A refresh always asks for page 1, whatever page currently holds.
        if (refreshing) {
            currentPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("store_id", "" + HTApplication.getStoreId(getActivity()));
        SignUtils.fillParams("myorder", params);
        params.put("page", "" + currentPage);
        params.put("pageItems", "10");
        params.put("type", category.getCat_id());
        if (key != null) {
            // loadOrders passes the last searched keyword, so refresh and load-more keep it.
            params.put("keywords", key);
        }
        // subscribeOn applies to the source wherever it sits in the chain, so the request still
        // runs on io and the result is handled on the main thread; both actions tag the event with
        // this tab's position.
        subscriptions.add(ApiClient.getService().myOrders(params).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Events.tabPositionAction(tabPosition), Events.errorTabAction(new OrderEvent(), tabPosition)));
    }

    public void onEvent(OrderEvent event) {
        // Events tagged with another tab position are ignored, so each tab acts only on its own
        // results and actions.
        if (event.tabPosition != tabPosition) {
            return;
        }
        switch (event.eventType) {
            case 1:
                Intent intent = Events.createCommonIntent(getActivity(), FragmentFactory.ORDER_DETAIL_TAG);
                intent.putExtra("orderId", event.orderId);
                startActivity(intent);
                break;
            // 刷新
            case 1000:

                refreshing = true;
                loadOrders();

                break;
            // 加载更多
            case 1001:
                refreshing = false;
                loadOrders();
                break;
            // 请求完成
            case 1003:
                // The page's complete() is called on both success and failure.
                viewer.complete();
                ErrorHandler.showEventError(event, getActivity());
                onOrdersLoaded(event);
                break;
            // 请求失败
            case 1004:
                viewer.complete();
                ErrorHandler.handleLoadError(progressLayout, retryListener, getActivity(),
                    viewer);
                break;
        }
    }

    public void onOrdersLoaded(OrderEvent event) {
        List<Order> orderList = event.getOrders();

        // A refresh drops the orders collected so far and resets page, so after the increment
        // below it reads 2.
        if (refreshing) {
            orders.clear();
            page = 1;
        }
        page += 1;
        // A load-more that returns no items keeps the current list, but page still advances, for
        // example from 3 to 4.
        if (orderList != null && orderList.size() > 0) {
            orders.addAll(orderList);
        }
        // The error view appears only when no orders have been collected at all, not when a later
        // page is empty.
        if (orders.size() == 0) {
            ErrorHandler.showNetworkError(progressLayout, retryListener, getActivity());
        } else {
            progressLayout.hideLoading();
            viewer.showOrders(orders, event.getOrder_count());
        }
    }

    /**
     * Keeps the keyword so later refreshes and load-mores reuse it; passing null drops it. The
     * search always starts again from page 1.
     */
    public void search(String key) {
        refreshing = true;
        keyword = key;
        progressLayout.showLoading();
        requestOrders(key);
    }
}
