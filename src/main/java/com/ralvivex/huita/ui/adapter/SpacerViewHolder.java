/*
 * Wraps a blank view that OrderAdapter uses as the gap between orders. The holder gives that view
 * fixed RecyclerView layout params when it is created, so every spacer row has the same size.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvivex.huita.util2.DimenUtils;

public class SpacerViewHolder extends RecyclerView.ViewHolder {


    public SpacerViewHolder(View root) {
        super(root);

        // The gap is full width and 10dp high.
        root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(root.getContext(), 10.0F)));
    }
}
