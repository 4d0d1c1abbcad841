/*
 * Abstract page that loads a URL together with a Good and exposes its WebView; not kept alive,
 * empty onHide.
 */
package com.ralvivex.huita.ui.base;

import android.webkit.WebView;

import com.ralvivex.huita.entity.Good;

public abstract class WebPage implements BasePage {

    public abstract void loadUrl(String url, Good good);

    public abstract WebView getWebView();

    @Override
    public boolean isKeepAlive() {
        return false;
    }

    @Override
    public void onHide() {
    }
}
