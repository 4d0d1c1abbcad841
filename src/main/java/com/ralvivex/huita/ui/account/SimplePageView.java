/*
 * Blank page: it inflates page_simple_blank, returns it from getView, reports isKeepAlive as false
 * and does nothing in onHide. getView returns null until inflateView has run.
 */
package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.BasePage;

public class SimplePageView implements BasePage {

    View rootView;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.page_simple_blank, parent, false);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public void onHide() {
    }
}
