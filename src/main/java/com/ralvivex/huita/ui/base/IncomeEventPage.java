/*
 * Abstract page that receives IncomeEvent objects through onIncome, answers true to keep-alive and
 * ignores hiding.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.event.IncomeEvent;

public abstract class IncomeEventPage implements BasePage {

    public abstract void onIncome(IncomeEvent event);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
