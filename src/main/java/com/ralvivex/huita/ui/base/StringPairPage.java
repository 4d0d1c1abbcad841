package com.ralvivex.huita.ui.base;

/**
 * Page that shows two strings, set separately through the region and bank name setters.
 */
public abstract class StringPairPage implements BasePage{

    public abstract void setRegion(String region);

    public abstract void setBankName(String bankName);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
