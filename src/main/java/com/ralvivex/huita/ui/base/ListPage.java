/*
 * Abstract page fed a raw untyped list that reports whether it was modified; it answers false to
 * isKeepAlive.
 */
package com.ralvivex.huita.ui.base;

import java.util.List;

public abstract class ListPage implements BasePage {

    public abstract void showList(List items);

    public abstract boolean isModified();

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public void onHide() {
        // do nothing
    }

}
