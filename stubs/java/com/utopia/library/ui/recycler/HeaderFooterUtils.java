/*
 * Stand-in for the app maker's in-house library com.utopia.library (not served by any registry):
 * helpers that add a header or footer to a RecyclerView whose adapter is a HeaderFooterAdapter
 * that has none yet.
 */
package com.utopia.library.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderFooterUtils {

    public static void addHeaderIfEmpty(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter && ((HeaderFooterAdapter) adapter).getHeaderCount() == 0) {
            ((HeaderFooterAdapter) adapter).addHeader(view);
        }
    }

    public static void addFooterIfEmpty(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter && ((HeaderFooterAdapter) adapter).getFooterCount() == 0) {
            ((HeaderFooterAdapter) adapter).addFooter(view);
        }
    }
}
