/*
 * Abstract page that receives OrderDetailEvent objects through onOrderDetail, answers true to
 * keep-alive and ignores hiding.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.event.OrderDetailEvent;

public abstract class OrderDetailEventPage implements BasePage {

    public abstract void onOrderDetail(OrderDetailEvent event);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
