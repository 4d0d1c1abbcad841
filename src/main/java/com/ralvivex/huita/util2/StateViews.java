/*
 * Uses a StatusView as the footer of a RecyclerView whose adapter is a HeaderFooterAdapter, to
 * show a LoadState and to report it back. applyState sets the footer's state and getState reads
 * it. With any other adapter, applyState does nothing and getState reports Normal. Both methods
 * cast the footer straight to StatusView, so any existing footer must be one.
 */
package com.ralvivex.huita.util2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvivex.huita.ui.widget.LoadState;
import com.ralvivex.huita.ui.widget.StatusView;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

public class StateViews {

    // Shows the load state in the adapter's footer, adding the footer view if it is missing
    public static void applyState(Context context, RecyclerView recyclerView, int contentCount, LoadState state, View.OnClickListener listener) {
        if (context != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter instanceof HeaderFooterAdapter) {
                HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
                int count = headerFooterAdapter.getWrappedAdapter().getItemCount();
                if (count >= contentCount) {

                    if (headerFooterAdapter.getFooterCount() > 0) {
                        StatusView view = (StatusView) headerFooterAdapter.getFooter();
                        view.setState(state);
                        if (state == LoadState.NetWorkError) {
                            view.setOnClickListener(listener);
                        }
                        if (state != LoadState.Normal) {

                            recyclerView
                                    .scrollToPosition(headerFooterAdapter.getItemCount() - 1);
                        }
                    } else {
                        StatusView view = new StatusView(context);
                        view.setState(state);
                        if (state == LoadState.NetWorkError) {
                            view.setOnClickListener(listener);
                        }

                        headerFooterAdapter.addFooter(view);
                        if (state != LoadState.Normal) {
                            recyclerView
                                    .scrollToPosition(headerFooterAdapter.getItemCount() - 1);
                        }
                    }

                }
            }
        }


    }

    /**
     * Returns the footer's state, or Normal when the adapter is missing, is not a
     * HeaderFooterAdapter, or has no footer yet, so callers see Normal before applyState first
     * adds one.
     */
    public static LoadState getState(RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if(adapter!=null&&adapter instanceof HeaderFooterAdapter){
            HeaderFooterAdapter headerFooterAdapter= (HeaderFooterAdapter) adapter;
            if(headerFooterAdapter.getFooterCount()>0){
                StatusView statusView= (StatusView) headerFooterAdapter.getFooter();
                return statusView.getState();
            }
        }
        return LoadState.Normal;
    }

}
