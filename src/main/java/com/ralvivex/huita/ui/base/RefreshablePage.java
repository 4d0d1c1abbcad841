/*
 * Abstract page with a single refresh hook, kept alive, with an empty onHide.
 */
package com.ralvivex.huita.ui.base;

public abstract class RefreshablePage implements BasePage {

    public abstract void refresh();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
