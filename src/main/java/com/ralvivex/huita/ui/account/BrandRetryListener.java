/*
 * Retry click for the brand list's network-error footer; it reruns requestLoadMore, which marks
 * the footer Loading and posts the next-page request.
 */
package com.ralvivex.huita.ui.account;

import android.view.View;

class BrandRetryListener implements View.OnClickListener {

    final BrandView brandView;

    BrandRetryListener(BrandView brandView) {
        this.brandView = brandView;
    }

    @Override
    public void onClick(View v) {
        brandView.requestLoadMore();
    }
}
