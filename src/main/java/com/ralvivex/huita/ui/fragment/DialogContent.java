/*
 * Callback through which a shown view hands a chosen tip string back to its host fragment.
 */
package com.ralvivex.huita.ui.fragment;

public interface DialogContent{
    void onTip(String tip);
}
