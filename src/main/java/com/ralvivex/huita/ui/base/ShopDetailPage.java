/*
 * Abstract page taking a click listener and a Shop to show, plus a refresh call; it answers true
 * to keep-alive and ignores hiding.
 */
package com.ralvivex.huita.ui.base;

import android.view.View;

import com.ralvivex.huita.entity.Shop;

public abstract class ShopDetailPage implements BasePage {

    public abstract void setClickListener(View.OnClickListener listener);

    public abstract void showShop(Shop shop);

    public abstract void refresh();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
