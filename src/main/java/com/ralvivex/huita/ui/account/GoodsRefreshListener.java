package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;

class GoodsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GoodsView goodsView;

    GoodsRefreshListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is action 1000. Load-more uses 1001.
        goodsView.requestGoodsEvent(1000);
    }
}
