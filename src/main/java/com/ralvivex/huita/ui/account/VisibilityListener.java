package com.ralvivex.huita.ui.account;

/**
 * GoodsFragment2 hides its empty text when this gets true and shows it on false.
 */
public interface VisibilityListener {
    public void onVisibilityChanged(boolean goodsVisibility);
}
