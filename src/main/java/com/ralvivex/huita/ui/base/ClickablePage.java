package com.ralvivex.huita.ui.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

public abstract class ClickablePage implements BasePage {

    /**
     * Builds the page with the fragment manager and passes search clicks to the listener.
     */
    public abstract void setUp(FragmentManager fragmentManager, View.OnClickListener listener);

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public void onHide() {
    }
}
