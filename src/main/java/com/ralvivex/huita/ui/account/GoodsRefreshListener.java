/*
 * Serves either a GoodsView or a GoodsFragment, and each constructor leaves the other null. A
 * refresh sends action 1000, to the view as a GoodsEvent or to the fragment's requestGoods with a
 * null second argument.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;

class GoodsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GoodsView goodsView;
    final GoodsFragment fragment;

    GoodsRefreshListener(GoodsView goodsView) {
        this.goodsView = goodsView;
        this.fragment = null;
    }

    GoodsRefreshListener(GoodsFragment goodsFragment) {
        this.goodsView = null;
        this.fragment = goodsFragment;
    }

    @Override
    public void onRefresh() {
        if (goodsView != null) {
            goodsView.requestGoodsEvent(1000);
        } else {
            fragment.requestGoods(1000, null);
        }
    }
}
