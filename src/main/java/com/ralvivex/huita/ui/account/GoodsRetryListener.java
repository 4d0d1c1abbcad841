package com.ralvivex.huita.ui.account;

import android.view.View;

/**
 * Retry button on the network-error footer. It requests the next page again.
 */
class GoodsRetryListener implements View.OnClickListener {
    final GoodsView goodsView;

    GoodsRetryListener(GoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onClick(View v) {
        goodsView.requestLoadMore();
    }
}
