/*
 * Shows goods from a list set with setGoods, one SubjectGoodViewHolder per good, with the name,
 * both prices, a cached image and a discount. Taps reach the ItemClickCallback through the holder,
 * and getGood maps the reported position back to a good. setGoods does not notify the adapter, so
 * the caller must do that after setting the list.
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
import com.ralvivex.huita.util2.NumberFormats;

import java.util.List;

public class SubjectGoodsAdapter extends RecyclerView.Adapter {

    List<Good> goods;

    Context context;

    int itemSize;

    ItemClickCallback listener;

    public SubjectGoodsAdapter(int itemSize, ItemClickCallback listener) {
        this.itemSize = itemSize;
        this.listener = listener;
    }

    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }

    @Override
    public SubjectGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodViewHolder((SubjectGoodViewHolder) holder, position);
    }

    public SubjectGoodViewHolder createGoodViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent when a holder is created, and bind then uses it for
        // Glide. RecyclerView always creates a holder before binding one, so the context is set by
        // then.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.goods_item2, parent, false);
        return new SubjectGoodViewHolder(view, listener);
    }

    public void bindGoodViewHolder(SubjectGoodViewHolder holder, int position) {
        Good good = goods.get(position);
        holder.nameText.setText(good.getGoods_name() + "\n\n");
        holder.marketPriceText.setText("市场价：￥" + good.getMarket_price());
        holder.shopPriceText.setText("￥" + good.getShop_price());
        // Glide caches the image on disk in every form and shows ht_load_faild until the image has
        // loaded.
        Glide.with(context).load(good.getGoods_img()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ht_load_faild).into(holder.image);
        try {
            // The discount is on a ten-point scale: shop price times 10, divided by market price,
            // then formatted by NumberFormats.formatOneDecimal. Example: shop price 59 and market
            // price 100 give 5.9, shown above 折.
            float marketPrice = Float.parseFloat(good.getMarket_price());
            // A zero market price would divide by zero, so the discount is left blank instead.
            if (marketPrice != 0) {
                String discount = NumberFormats.formatOneDecimal((double) (Float.parseFloat(good.getShop_price()) * 10) / marketPrice);
                holder.discountText.setText(discount + "\n折");
            } else {
                holder.discountText.setText("");
            }
        } catch (Exception e) {
            // A price that is not a number, or is null, throws here. The discount is then blank
            // and the rest of the row still shows.
            e.printStackTrace();
            holder.discountText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound before setGoods is called.
        return goods == null ? 0 : goods.size();
    }

    public Good getGood(int position) {
        return goods.get(position);
    }
}
