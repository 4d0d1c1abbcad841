/*
 * Reposts each bank list response from the Rx request on the default EventBus. call casts the
 * emitted item to BankEvent, so an item of any other type throws ClassCastException.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.event.BankEvent;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

class BankEventForwarder implements Action1 {
    final BindCardFragment fragment;

    BankEventForwarder(BindCardFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void call(Object o) {
        postEvent((BankEvent) o);
    }

    public void postEvent(BankEvent event) {
        EventBus.getDefault().post(event);
    }
}
