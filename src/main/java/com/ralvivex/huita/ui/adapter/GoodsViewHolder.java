/*
 * Holds one good row's views and routes its taps. In checkable mode, a tap on the check icon
 * toggles its selected state and shows or hides the overlay and its action panel. It also records
 * the new state in the SparseBooleanArray the adapter shares. Every other tap, on the row, on the
 * icon in plain mode, or on the select, cart and buy texts, goes to the ItemClickCallback with the
 * view and adapter position.
 */
package com.ralvivex.huita.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.base.ItemClickCallback;

public class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ItemClickCallback listener;
    ImageView image;
    ImageView checkIcon;
    TextView commissionText; //佣金
    TextView nameText;
    TextView marketPriceText; //原价
    TextView shopPriceText;
    TextView stockText; //库存
    TextView salesCountText; //在卖

    /// for check action
    TextView selectText; //选择铺货
    TextView cartText; //加入进货车
    TextView buyText; //立即购买

    boolean checkable;
    View overlayView;
    RelativeLayout overlayPanel; //操作面板
    SparseBooleanArray selectedStates; //保存位置

    public GoodsViewHolder(View root, ItemClickCallback listener, boolean checkable, SparseBooleanArray selectedStates) {
        super(root);
        this.listener = listener;
        this.checkable = checkable;
        this.selectedStates = selectedStates;

        root.setOnClickListener(this);
        image = (ImageView) root.findViewById(R.id.thumb);

        commissionText = (TextView) root.findViewById(R.id.commission);
        nameText = (TextView) root.findViewById(R.id.name);
        shopPriceText = (TextView) root.findViewById(R.id.price);
        marketPriceText = (TextView) root.findViewById(R.id.market_price);
        // Draws the original price struck through.
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        stockText = (TextView) root.findViewById(R.id.number);
        salesCountText = (TextView) root.findViewById(R.id.count_sales);

        checkIcon = (ImageView) root.findViewById(R.id.check_icon);
        // The icon reports taps in both modes; onClick decides whether they toggle the selection
        // or reach the callback.
        checkIcon.setOnClickListener(this);

        overlayView = root.findViewById(R.id.overlay);
        overlayPanel = (RelativeLayout) root.findViewById(R.id.overlay_panel);
        selectText = (TextView) root.findViewById(R.id.select);
        selectText.setOnClickListener(this);
        cartText = (TextView) root.findViewById(R.id.cart);
        cartText.setOnClickListener(this);
        buyText = (TextView) root.findViewById(R.id.buy);
        buyText.setOnClickListener(this);

        // In plain mode the adapter sets the icon image on every bind instead.
        if (checkable) {
            checkIcon.setImageResource(R.drawable.ic_checkable); //可以选择的
        }
    }

    @Override
    public void onClick(View v) {
        if (v == checkIcon && checkable) {
            boolean isSelected = checkIcon.isSelected();

            // Worked case: an unselected icon tapped once becomes selected, shows the overlay and
            // stores true under its tagged position; a second tap hides the overlay and stores
            // false.
            if (isSelected) {
                overlayPanel.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
            } else {
                overlayPanel.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.VISIBLE);
            }
            checkIcon.setSelected(!isSelected);
            // Stores the new state, the opposite of isSelected, under the position the adapter bound.
            selectedStates.put((Integer) checkIcon.getTag(), !isSelected);

        } else {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
