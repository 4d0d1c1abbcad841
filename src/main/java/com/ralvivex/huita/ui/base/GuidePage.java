/*
 * Abstract page showing one Guide; unlike the guide list page it answers false to isKeepAlive.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Guide;

public abstract class GuidePage implements BasePage {

    public abstract void showGuide(Guide guide);

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public void onHide() {
    }
}
