/*
 * Holds one ordered good's row: an image that Glide fills, and the name, spec, price, quantity and
 * commission texts. The root is kept so the adapter can tag it with the good's order id and make
 * the whole row post the order event.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivex.huita.R;

public class OrderGoodViewHolder extends RecyclerView.ViewHolder {

    View root;
    ImageView image;

    TextView commissionText;
    TextView nameText;
    TextView attrText;
    TextView priceText;
    TextView numberText;

    public OrderGoodViewHolder(View view) {
        super(view);
        root = view;
        image = (ImageView) view.findViewById(R.id.image);

        commissionText = (TextView) view.findViewById(R.id.commission);
        nameText = (TextView) view.findViewById(R.id.goods_name);
        attrText = (TextView) view.findViewById(R.id.attr);
        priceText = (TextView) view.findViewById(R.id.price);
        numberText = (TextView) view.findViewById(R.id.number);

    }
}
