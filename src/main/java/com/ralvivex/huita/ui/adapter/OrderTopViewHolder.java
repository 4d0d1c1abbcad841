/*
 * Holds an order header row's status and date texts, and keeps the root so the adapter can store
 * the order id in its tag and attach the click listener.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvivex.huita.R;

public class OrderTopViewHolder extends RecyclerView.ViewHolder {

    TextView statusText;
    TextView addTimeText;
    View root;

    public OrderTopViewHolder(View topView) {
        super(topView);
        root = topView;
        addTimeText = (TextView) topView.findViewById(R.id.date);
        statusText = (TextView) topView.findViewById(R.id.status);
    }
}
