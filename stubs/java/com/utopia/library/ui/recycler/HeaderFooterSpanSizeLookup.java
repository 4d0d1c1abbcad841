/*
 * Stand-in for the app maker's in-house library com.utopia.library (not served by any registry):
 * a grid span lookup that gives the headers and footers of a HeaderFooterAdapter a whole row.
 */
package com.utopia.library.ui.recycler;

import android.support.v7.widget.GridLayoutManager;

public class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderFooterAdapter adapter;
    private final int spanCount;

    public HeaderFooterSpanSizeLookup(HeaderFooterAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        boolean header = position < adapter.getHeaderCount();
        boolean footer = position >= adapter.getItemCount() - adapter.getFooterCount();
        return header || footer ? spanCount : 1;
    }
}
