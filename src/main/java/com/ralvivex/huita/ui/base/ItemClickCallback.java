/*
 * Callback reporting a clicked view and its position index.
 */
package com.ralvivex.huita.ui.base;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
