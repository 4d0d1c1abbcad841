/*
 * Stand-in for the app maker's in-house library com.utopia.library (not served by any registry):
 * a RecyclerView adapter that wraps another one and shows header views before its items and
 * footer views after them. Changes notified on the wrapped adapter are passed on, shifted by the
 * header count; the wrapped adapter binds with its own positions.
 */
package com.utopia.library.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types of header i and footer i; the wrapped adapter's own types are left as they are.
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;
    final List<View> headers = new ArrayList<View>();
    final List<View> footers = new ArrayList<View>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + getHeaderCount(), count);
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return adapter;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** The first header, or null. */
    public View getHeaderView() {
        return headers.isEmpty() ? null : headers.get(0);
    }

    void addHeader(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public int getFooterCount() {
        return footers.size();
    }

    /** The first footer, or null. */
    public View getFooter() {
        return footers.isEmpty() ? null : footers.get(0);
    }

    public void addFooter(View view) {
        footers.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = position - headers.size();
        if (inner < 0) {
            return HEADER_TYPE + position;
        }
        if (inner >= adapter.getItemCount()) {
            return FOOTER_TYPE + inner - adapter.getItemCount();
        }
        return adapter.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            return new FixedViewHolder(headers.get(viewType - HEADER_TYPE));
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size()) {
            return new FixedViewHolder(footers.get(viewType - FOOTER_TYPE));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedViewHolder)) {
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    /** Holds a header or footer view; views made without a parent get the full width. */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(view);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
