/*
 * Shows one tab's orders in a list that asks for more as the user scrolls, and talks to the rest
 * of the app only through OrderEvents on the default EventBus. selectTab must be the first call,
 * since it records the tab and builds the views, adapters and scroll listener used by showOrders,
 * complete and onHide. Pull-to-refresh posts event type 1000, loading another page posts 1001, and
 * each event carries the tab position. Results come back through showOrders and complete.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Order;
import com.ralvivex.huita.event.OrderEvent;
import com.ralvivex.huita.ui.adapter.OrderAdapter;
import com.ralvivex.huita.ui.base.OrderListPage;
import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.util2.StateViews;
import com.utopia.library.ui.recycler.EndlessScrollListener;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import java.util.List;

import de.greenrobot.event.EventBus;

public class OrderListFragment extends OrderListPage {
  View rootView;
  SwipeRefreshLayout refreshLayout;
  RecyclerView recyclerView;
  HeaderFooterAdapter wrapperAdapter;
  OrderAdapter orderAdapter;

  int tabPosition;
  /**
   * Total from the last showOrders call that reported a positive count; 0 until then.
   */
  int totalCount;
  // loads the next page while fewer orders are shown than the total, else shows the end state
  private EndlessScrollListener scrollListener = new EndlessScrollListener() {
    @Override public void onLoadMore(View view) {
      super.onLoadMore(view);
      // With 10 orders shown and a total of 25, another page is requested; at 25 of 25, the footer
      // switches to the end state instead.
      if (orderAdapter.getOrderCount() < totalCount) {
        LoadState state = StateViews.getState(recyclerView);
        // Skipping while loading or in the network error state stops repeated requests as the user
        // keeps scrolling.
        if (state != LoadState.Loading &&
            state != LoadState.NetWorkError &&
            totalCount > 10) {
          loadOrders();
        }
      } else {
        StateViews.applyState(rootView.getContext(), recyclerView, 10,
            LoadState.TheEnd, null);
      }
    }
  };

  @Override public void inflateView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.content_endlesslist, container, false);
  }

  private void initViews() {
    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        postOrderEvent(1000, null, null);
      }
    });

    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    orderAdapter = new OrderAdapter(tabPosition);
    wrapperAdapter = new HeaderFooterAdapter(orderAdapter);
    recyclerView.setAdapter(wrapperAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    recyclerView.addOnScrollListener(scrollListener);
  }

  @Override public View getView() {
    return rootView;
  }

  @Override public void selectTab(int tabPosition) {
    this.tabPosition = tabPosition;
    initViews();
    // Tab position -1 turns off pull-to-refresh, while loading more by scrolling still works.
    if (this.tabPosition == -1) {
      refreshLayout.setEnabled(false);
    }
  }

  @Override public void complete() {
    refreshLayout.setRefreshing(false);
  }

  @Override public void showOrders(List<Order> orders, int totalCount) {
    // A count of 0 or less keeps the previous total, so paging decisions go on using the last
    // known size.
    if (totalCount > 0) {
      this.totalCount = totalCount;
    }
    orderAdapter.setOrders(orders);
    orderAdapter.notifyDataSetChanged();
    StateViews.applyState(rootView.getContext(), recyclerView, 10,
        LoadState.Normal, null);
  }

  public void postOrderEvent(int eventType, String catId, Order order) {
    OrderEvent event = new OrderEvent(eventType);
    event.tabPosition = tabPosition;
    event.cat_id = catId;
    event.order = order;
    EventBus.getDefault().post(event);
  }

  public void loadOrders() {
    // The footer shows the loading state before the request goes out, which also stops the scroll
    // listener from sending a second one.
    StateViews.applyState(rootView.getContext(), recyclerView, 10,
        LoadState.Loading, null);
    postOrderEvent(1001, null, null);
  }

  // a load still pending when the page hides turns into a retryable network error
  @Override public void onHide() {
    LoadState state = StateViews.getState(recyclerView);
    if (state == LoadState.Loading) {
      StateViews.applyState(rootView.getContext(), recyclerView, 10,
          LoadState.NetWorkError, new View.OnClickListener() {
            @Override public void onClick(View v) {
              loadOrders();
            }
          });
    }
  }
}
