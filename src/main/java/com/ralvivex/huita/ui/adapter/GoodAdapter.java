/*
 * Binds a list of Good items to RecyclerView rows inflated from list_item_good, writing
 * commission, name, shop and market prices, stock, sales count and a thumbnail. The item size,
 * checkable flag and click callback are handed to every GoodViewHolder it creates, and getGood
 * maps a clicked position back to its Good.
 */
package com.ralvivex.huita.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.ui.base.ItemClickCallback;

import java.util.List;

public class GoodAdapter extends RecyclerView.Adapter<GoodViewHolder>{

    List<Good> goods;
    Context context;
    boolean checkable;
    int itemSize;
    ItemClickCallback listener;

    public GoodAdapter(int itemSize, boolean checkable, ItemClickCallback listener){
        this.itemSize = itemSize;
        this.checkable = checkable;
        this.listener = listener;
    }

    /**
     * Swaps the list reference only; the RecyclerView is not notified, so a refresh has to be
     * requested separately.
     */
    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for Glide in onBindViewHolder, which therefore relies on onCreateViewHolder having
        // run first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_good,parent,false);
        return new GoodViewHolder(view, itemSize,checkable,listener);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return goods == null ? 0 : goods.size();
    }

    public Good getGood(int position) {
        return goods.get(position);
    }

    @Override
    public void onBindViewHolder(GoodViewHolder viewHolder, int position) {
        Good good = getGood(position);
        // Values are concatenated as they are: a commission of 3.2 shows "佣 3.2", and a null field
        // shows the text "null".
        viewHolder.commissionText.setText("佣 " + good.getFencheng());
        viewHolder.nameText.setText(good.getGoods_name());
        // For example, a shop price of 12.5 renders as "￥12.5".
        viewHolder.shopPriceText.setText("￥"   + good.getShop_price());
        viewHolder.marketPriceText.setText("￥" + good.getMarket_price());
        viewHolder.stockText.setText("库存:  "+ good.getGoods_number());
        viewHolder.salesCountText.setText(good.getSales_count() + "人在卖");
        Glide.with(context).load(good.getGoods_thumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.drawable.loading).into(viewHolder.image);
    }
}
