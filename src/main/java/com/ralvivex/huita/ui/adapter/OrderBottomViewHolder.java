/*
 * Holds an order footer row's shipping-fee and amount texts, and keeps the root view so the
 * adapter can tag it with the order id and attach its click listener.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvivex.huita.R;

public class OrderBottomViewHolder extends RecyclerView.ViewHolder {

    TextView shippingText;
    TextView amountText;

    View root;

    public OrderBottomViewHolder(View view) {
        super(view);
        root = view;
        amountText = (TextView) root.findViewById(R.id.amount);
        shippingText = (TextView) root.findViewById(R.id.shipping_fee);
    }
}
