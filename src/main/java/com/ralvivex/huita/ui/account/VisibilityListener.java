package com.ralvivex.huita.ui.account;

/**
 * ShelvesFragment hides its sort button when this gets true (the brand tab) and shows it on false.
 */
public interface VisibilityListener {
    public void onVisibilityChanged(boolean brandTabSelected);
}
