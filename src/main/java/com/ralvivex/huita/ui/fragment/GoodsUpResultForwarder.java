/*
 * Receives the shelf-toggle reply and reposts it on the EventBus as type 1003. It attaches the
 * good that was toggled and the fragment's tab position, so only the matching GoodsListFragment
 * tab handles it.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.GoodsUpEvent;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

class GoodsUpResultForwarder implements Action1 {
    final GoodsListFragment fragment;
    final Good good;

    GoodsUpResultForwarder(GoodsListFragment fragment, Good good) {
        this.fragment = fragment;
        this.good = good;
    }

    @Override
    public void call(Object o) {
        forwardUpdate((GoodsUpEvent) o);
    }

    public void forwardUpdate(GoodsUpEvent event) {
        event.good = good;
        event.tabPosition = fragment.tabPosition;
        event.eventType = 1003;
        EventBus.getDefault().post(event);
    }
}
