/*
 * Common page contract: inflate a view into a parent, return it, react to hiding, report
 * keep-alive.
 */
package com.ralvivex.huita.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface BasePage {

    View getView();

    void inflateView(LayoutInflater inflater, ViewGroup parent);

    void onHide();

    boolean isKeepAlive();
}
