/*
 * Abstract page that shows a DialogContent; it answers false to isKeepAlive and does nothing on
 * hide.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.ui.fragment.DialogContent;

public abstract class ViewPage implements BasePage{

    public abstract void showContent(DialogContent content);

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public void onHide() {
        // do nothing
    }
}
