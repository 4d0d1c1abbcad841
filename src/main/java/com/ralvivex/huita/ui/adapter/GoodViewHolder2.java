package com.ralvivex.huita.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.ItemClickCallback;

public class GoodViewHolder2 extends RecyclerView.ViewHolder{

    ImageView image;
    TextView name;
    TextView marketPrice;
    TextView shopPrice;
    TextView discount;

    public GoodViewHolder2(final View view, final ItemClickCallback listener) {
        super(view);
        image = (ImageView) view.findViewById(R.id.manage_good_image);
        name = (TextView) view.findViewById(R.id.manage_good_name);
        marketPrice = (TextView) view.findViewById(R.id.manage_good_market_price);
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPrice = (TextView) view.findViewById(R.id.manage_good_shop_price);
        discount = (TextView) view.findViewById(R.id.manage_good_discount);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(view,getAdapterPosition());
            }
        });
    }


}
