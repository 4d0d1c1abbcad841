package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh posts type 1000 with no category id and no Loading state.
 */
class GoodsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final GoodsFragment fragment;

    GoodsRefreshListener(GoodsFragment homePage) {
        this.fragment = homePage;
    }

    @Override
    public void onRefresh() {
        fragment.requestGoods(1000, null);
    }
}
