/*
 * Stand-in for the app maker's in-house library com.utopia.library (not served by any registry):
 * a RecyclerView scroll listener that calls onLoadMore(recyclerView) whenever the list shows its
 * last item (after a downward scroll, or after a layout that changed what is visible). Works with
 * LinearLayoutManager and GridLayoutManager.
 */
package com.utopia.library.ui.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy >= 0 && manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            if (last != RecyclerView.NO_POSITION && last >= manager.getItemCount() - 1) {
                onLoadMore(recyclerView);
            }
        }
    }

    /** Called when the end of the list is reached; subclasses load the next page. */
    public void onLoadMore(View view) {
    }
}
