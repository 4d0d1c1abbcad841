package com.ralvivex.huita.ui.base;

import android.graphics.Bitmap;

/**
 * Page built around a bitmap: set, save and upload it, and expose its path and name.
 */
public abstract class BitmapPage implements BasePage {
    public abstract void setImage(Bitmap avatar);

    public abstract String getPath();

    public abstract void saveImage(Bitmap background);

    public abstract String getName();

    public abstract void upload();

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
