/*
 * Shows Good records as item_good rows in one of two modes chosen at construction. In plain mode
 * the check icon shows each good's is_up flag. The adapter also subscribes to EventBus and updates
 * a good's flag when a matching GoodsUpEvent arrives. In checkable mode it stays unsubscribed, and
 * the icon instead toggles a selection kept in selectedStates, which every GoodsViewHolder shares
 * and writes. Binding reads that array to show or hide the row's action overlay, and Glide loads
 * each thumbnail.
 */
package com.ralvivex.huita.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvivex.huita.R;
import com.ralvivex.huita.entity.Good;
import com.ralvivex.huita.event.GoodsUpEvent;
import com.ralvivex.huita.ui.base.ItemClickCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {

    Context context;
    ItemClickCallback listener;
    List<Good> goods;

    // For batch operation
    boolean checkable = false;
    /**
     * Shared with every holder and keyed by this adapter's position (kept in the check icon's
     * tag): holders write it on check-icon clicks, and onBindViewHolder reads it back.
     */
    SparseBooleanArray selectedStates = new SparseBooleanArray();

    /**
     * Compared with an event's activityName to decide when this adapter leaves the event bus.
     */
    String activityName;

    public GoodsAdapter(ItemClickCallback listener, boolean checkable, String activityName) {
        this.listener = listener;
        this.checkable = checkable;
        this.activityName = activityName;

        if (!this.checkable) {
            EventBus.getDefault().register(this); //可选状态下不订阅事件
        }
    }

    /**
     * Swaps the list without notifying, so the caller refreshes afterwards; getGood and getItemId
     * read this list, so both need it non-null.
     */
    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the Glide call in onBindViewHolder, which RecyclerView runs only after it has
        // created a holder.
        this.context = parent.getContext();

        View goodView = LayoutInflater.from(context).inflate(R.layout.item_good, parent, false);
        return new GoodsViewHolder(goodView, listener, checkable, selectedStates);
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public long getItemId(int position) {
        return getGood(position).getGoods_id();
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        Good good = getGood(position);

        holder.commissionText.setText("佣 " + good.getFencheng());
        holder.nameText.setText(good.getGoods_name() + "\n"); //注意觉不可以删了这个
        holder.shopPriceText.setText(good.getShop_price());
        holder.marketPriceText.setText("原价:  ￥" + good.getMarket_price());
        holder.stockText.setText("库存:  " + good.getGoods_number());
        holder.salesCountText.setText(good.getSales_count() + "人在卖");

        // The tag carries the bound position, so a tap in the holder knows which key of
        // selectedStates to write.
        holder.checkIcon.setTag(position);
        String isUp = good.getIs_up();
        // "1" shows the checked icon, and any other value, null included, shows unchecked.
        if (!checkable) {
            if ("1".equals(isUp)) {
                holder.checkIcon.setImageResource(R.drawable.ic_checked); //图标
            } else {
                holder.checkIcon.setImageResource(R.drawable.ic_unchecked);
            }
        } else {
            // In checkable mode the icon's selected state is restored from the shared array, so a
            // recycled holder does not keep the previous row's selection.
            holder.checkIcon.setSelected(selectedStates.get(position));
        }

        // Only the holder's checkable path writes selectedStates, so in plain mode every lookup
        // returns the default false and the overlay stays hidden.
        if (selectedStates.get(position)) {
            holder.overlayView.setVisibility(View.VISIBLE);
            holder.overlayPanel.setVisibility(View.VISIBLE);
        } else {
            holder.overlayView.setVisibility(View.GONE);
            holder.overlayPanel.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(good.getGoods_thumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(holder.image);
    }

    public Good getGood(int position) {
        return goods.get(position);
    }

    public List<Good> getGoods() {
        return goods;
    }

    /**
     * EventBus delivers GoodsUpEvent posts here by the onEvent method name. Type 2 copies is_up
     * from the event's good to the first good with the same id and redraws the whole list. Type 3
     * unregisters this adapter when the event names its activity. Other types do nothing.
     */
    public void onEvent(GoodsUpEvent event) {
        if(event.eventType == 2) {
            Good updated = event.good;
            if (updated != null && goods != null && goods.size() > 0) {
                for(int i = 0; i < goods.size(); i++) {
                    Good good = goods.get(i);
                    if(good.getGoods_id() == updated.getGoods_id()) {
                        good.setIs_up(updated.getIs_up());
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
        else if(event.eventType == 3) {
            if(event.activityName != null) {
                if (activityName.equals(event.activityName)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }
}
