/*
 * Reposts each region response from the Rx request on the default EventBus. call casts the emitted
 * item to AreaEvent, so an item of any other type throws ClassCastException.
 */
package com.ralvivex.huita.ui.fragment;

import com.ralvivex.huita.event.AreaEvent;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

class AreaEventForwarder implements Action1 {
    final BindCardFragment fragment;

    AreaEventForwarder(BindCardFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void call(Object o) {
        postEvent((AreaEvent) o);
    }

    public void postEvent(AreaEvent event) {
        EventBus.getDefault().post(event);
    }
}
