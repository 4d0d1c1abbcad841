package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.event.WithDrawEvent;

public abstract class WithDrawEventPage implements BasePage {

    /**
     * Handles WithDrawEvent objects; getAmount returns the amount string the page holds.
     */
    public abstract void onWithDraw(WithDrawEvent event);

    public abstract String getAmount();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
