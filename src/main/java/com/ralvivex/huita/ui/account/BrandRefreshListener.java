/*
 * Turns a swipe-to-refresh gesture on the brand list into a BrandEvent with action 1000, posted on
 * the default EventBus.
 */
package com.ralvivex.huita.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvivex.huita.event.BrandEvent;

import de.greenrobot.event.EventBus;

class BrandRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BrandView brandView;

    BrandRefreshListener(BrandView brandView) {
        this.brandView = brandView;
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new BrandEvent(1000));
    }
}
