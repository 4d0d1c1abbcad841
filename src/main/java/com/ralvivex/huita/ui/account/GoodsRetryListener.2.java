package com.ralvivex.huita.ui.account;

import android.view.View;

/**
 * Retry action of the error state; loadData sets Loading and posts type 1001 again.
 */
class GoodsRetryListener implements View.OnClickListener {

    final GoodsFragment fragment;

    GoodsRetryListener(GoodsFragment goodsFragment) {
        this.fragment = goodsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
