package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvivex.huita.event.BrandEvent;

import a.a.a.c_2;

class BrandRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BrandView brandView;

    BrandRefreshListener(BrandView brandView) {
        this.brandView = brandView;
    }

    @Override
    public void onRefresh() {
        // Posts action 1000 directly rather than through BrandView. Load-more uses 1001.
        c_2.a().d(new BrandEvent(1000));
    }
}
