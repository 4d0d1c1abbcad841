package com.ralvivex.huita.ui.base;

import android.graphics.Bitmap;

/**
 * Shop header page: avatar and background bitmaps, the shown intro and store name, and the saved
 * shop.
 */
public abstract class BitmapPage implements BasePage {
    public abstract void setAvatar(Bitmap avatar);

    public abstract String getIntro();

    public abstract void setBackground(Bitmap background);

    public abstract String getStoreName();

    public abstract void showSavedShop();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
