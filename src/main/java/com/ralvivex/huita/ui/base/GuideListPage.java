/*
 * Abstract page that shows a list of Guide entities, answers true to isKeepAlive and ignores
 * hiding.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Guide;

import java.util.List;

public abstract class GuideListPage implements BasePage{

    public abstract void showGuides(List<Guide> guides);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
