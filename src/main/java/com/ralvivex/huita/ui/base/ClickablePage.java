package com.ralvivex.huita.ui.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

public abstract class ClickablePage implements BasePage {

    /**
     * Shows a popup through the fragment manager and passes clicks to the listener.
     */
    public abstract void showPopup(FragmentManager fragmentManager, View.OnClickListener listener);

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public void onHide() {
    }
}
