/*
 * Abstract page that hands back its Shop through getShop, kept alive, empty onHide.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Shop;

public abstract class ShopPage implements BasePage {

    public abstract Shop getShop();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
