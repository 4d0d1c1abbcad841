/*
 * Holds the views of one goods_item2 row for SubjectGoodsAdapter, which fills them in
 * bindGoodViewHolder. The market price is struck through once, here at creation, and the paint
 * setting then stays with the view across rebinds. A tap on the row reports the row view and its
 * current adapter position to the callback.
 */
package com.ralvivex.huita.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.ItemClickCallback;

public class SubjectGoodViewHolder extends RecyclerView.ViewHolder{

    ImageView image;
    TextView nameText;
    TextView marketPriceText;
    TextView shopPriceText;
    TextView discountText;

    public SubjectGoodViewHolder(final View view, final ItemClickCallback listener) {
        super(view);
        image = (ImageView) view.findViewById(R.id.manage_good_image);
        nameText = (TextView) view.findViewById(R.id.manage_good_name);
        marketPriceText = (TextView) view.findViewById(R.id.manage_good_market_price);
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceText = (TextView) view.findViewById(R.id.manage_good_shop_price);
        discountText = (TextView) view.findViewById(R.id.manage_good_discount);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, so moves since binding are taken
                // into account. It can be RecyclerView.NO_POSITION (-1) while the adapter is
                // updating.
                listener.onItemClick(view,getAdapterPosition());
            }
        });
    }


}
