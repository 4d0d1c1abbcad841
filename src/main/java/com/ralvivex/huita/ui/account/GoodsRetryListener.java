/*
 * Retry click for a failed goods load, bound by its constructor to either a GoodsView or a
 * GoodsFragment. The view reruns requestLoadMore; the fragment reruns loadData.
 */
package com.ralvivex.huita.ui.account;

import android.view.View;

class GoodsRetryListener implements View.OnClickListener {
    final GoodsView goodsView;
    final GoodsFragment fragment;

    GoodsRetryListener(GoodsView goodsView) {
        this.goodsView = goodsView;
        this.fragment = null;
    }

    GoodsRetryListener(GoodsFragment goodsFragment) {
        this.goodsView = null;
        this.fragment = goodsFragment;
    }

    @Override
    public void onClick(View v) {
        if (goodsView != null) {
            goodsView.requestLoadMore();
        } else {
            fragment.loadData();
        }
    }
}
