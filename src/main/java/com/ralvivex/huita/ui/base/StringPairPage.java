package com.ralvivex.huita.ui.base;

/**
 * Page that shows two strings, set separately through the primary and secondary setters.
 */
public abstract class StringPairPage implements BasePage{

    public abstract void setPrimary(String region);

    public abstract void setSecondary(String bankName);

    @Override
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void onHide() {
    }
}
