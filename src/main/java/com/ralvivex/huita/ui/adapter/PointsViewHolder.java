/*
 * Holds a points row's date text and the row root itself, whose background the adapter fades for
 * used or expired points.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvivex.huita.R;

public class PointsViewHolder extends RecyclerView.ViewHolder {

    TextView dateText;
    View container;

    public PointsViewHolder(View root) {
        super(root);
        dateText = (TextView) root.findViewById(R.id.date);
        container = root;
    }
}
