/*
 * Holds the views of one goods row, sizes its photo to a square and forwards clicks to one
 * ItemClickCallback with the adapter position. Clicks on the whole row and on its left and right
 * panels all arrive there, told apart by the view passed. The checkable flag decides whether the
 * select panel is shown.
 */
package com.ralvivex.huita.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.ItemClickCallback;

public class GoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView shopPriceText,marketPriceText,commissionText,salesCountText,stockText, nameText;
    public ImageView image;
    LinearLayout selectPanel;
    public LinearLayout leftPanel,rightPanel;
    ItemClickCallback listener;

    public GoodViewHolder(View itemView, int itemSize, boolean checkable, ItemClickCallback listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
        image = (ImageView) itemView.findViewById(R.id.iv_photo);
        // RelativeLayout params make the photo itemSize pixels wide and high.
        image.setLayoutParams(new RelativeLayout.LayoutParams(itemSize,itemSize));
        leftPanel = (LinearLayout) itemView.findViewById(R.id.rl_left);
        rightPanel = (LinearLayout) itemView.findViewById(R.id.ll_right);
        shopPriceText = (TextView) itemView.findViewById(R.id.tv_shop_price);
        marketPriceText = (TextView) itemView.findViewById(R.id.tv_market_price);
        commissionText = (TextView) itemView.findViewById(R.id.tv_fencheng);
        salesCountText = (TextView) itemView.findViewById(R.id.tv_sales_count);
        stockText = (TextView) itemView.findViewById(R.id.tv_stock);
        nameText = (TextView) itemView.findViewById(R.id.tv_title);
        selectPanel = (LinearLayout)itemView.findViewById(R.id.ll_select);

        // Both branches set visibility explicitly, so the panel follows the flag whatever the
        // layout declares.
        if(checkable){
            selectPanel.setVisibility(View.VISIBLE);
        }else{
            selectPanel.setVisibility(View.GONE);
        }

        // These panels have their own listener, so a tap on one reaches the callback with the
        // panel as the view rather than the row.
        rightPanel.setOnClickListener(this);
        leftPanel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position may be NO_POSITION (-1) during layout changes, and it is passed on
        // unchecked.
        listener.onItemClick(v,getAdapterPosition());
    }
}
