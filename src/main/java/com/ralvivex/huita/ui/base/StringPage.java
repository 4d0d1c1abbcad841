/*
 * Abstract page that shows a message string, is kept alive, ignores hiding.
 */
package com.ralvivex.huita.ui.base;

public abstract class StringPage implements BasePage {

    public abstract void showMessage(String message);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
