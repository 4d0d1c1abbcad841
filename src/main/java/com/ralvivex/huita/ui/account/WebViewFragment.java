/*
 * Hosts a WebView. inflateView sets it up with JavaScript enabled and a plain WebViewClient.
 * loadUrl builds the address from a base url, the stored shop id and an optional good id.
 * getWebView hands the view itself to callers.
 */
package com.ralvivex.huita.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.base.WebPage;

/**
 * Mall or single-good web page. Links open inside the page.
 */
public class WebViewFragment extends WebPage {

    View rootView;
    WebView webView;

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.page_web_view, parent, false);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The urls end in "store_id=": the shop's id is appended, then "&id=" and the good's id when
     * there is a good.
     */
    @Override
    public void loadUrl(String url, Good good) {
        // The shop id is read again on every call. Example: a base ending in "store_id=", with
        // shop id 12 and good id 34, gives "...store_id=12&id=34".
        String fullUrl = url + HTApplication.getStoreId(rootView.getContext());
        if (good != null) {
            fullUrl += "&id=" + good.getGoods_id();
        }
        webView.loadUrl(fullUrl);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
