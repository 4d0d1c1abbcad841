/*
 * Flattens a list of orders into one RecyclerView list with four row kinds: a header, the ordered
 * goods, a footer with shipping and amount, and a blank spacer between orders. setOrders builds
 * the flat items list, and getItemViewType picks the kind from each entry's class.
 * onCreateViewHolder then inflates the matching holder, and onBindViewHolder fills it. Header,
 * goods and footer rows carry their order's id in the root view's tag, and a tap on one posts an
 * OrderEvent of type 1 with that id and the adapter's tab position.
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
import com.ralvivex.huita.entity.Order;
import com.ralvivex.huita.entity.Order.OrderBottom;
import com.ralvivex.huita.entity.Order.OrderTop;
import com.ralvivex.huita.entity.OrderGood;
import com.ralvivex.huita.event.OrderEvent;
import com.ralvivex.huita.util2.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_ORDER_TOP = 1;
    static final int TYPE_ORDER_GOOD = 2;
    static final int TYPE_ORDER_BOTTOM = 3;
    static final int TYPE_SPACER = 4;

    Context context;
    /**
     * The orders as given, read only by getOrderCount.
     */
    List<Order> orders;
    /**
     * Passed on in every OrderEvent so receivers know which tab the tap came from.
     */
    int tabPosition;
    /**
     * Flat rows built by setOrders; the class of each element alone decides its view type.
     */
    List<Object> items;

    public OrderAdapter(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    /**
     * Rebuilds items from scratch but does not notify, so the caller refreshes afterwards.
     * Example: orders with two goods and one good give Top, Good, Good, Bottom, spacer, Top, Good,
     * Bottom, eight rows. A null or empty list gives none, and an order without goods still gets
     * its header and footer.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
        items = new ArrayList<>(); //items也只是orders的数据
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                Order order = orders.get(i);
                items.add(new OrderTop(order.getOrder_id(), order.getAdd_time(), order.getOrder_status()));
                List<OrderGood> goods = order.getGoods(); //货
                if (goods != null && goods.size() > 0) {
                    for(OrderGood goodOfOrder: goods) {
                        // Each good takes its order's id so its row can post the same order id as
                        // the header and footer.
                        goodOfOrder.order_id = order.getOrder_id(); //设置账单里面商品的order_id
                    }
                    items.addAll(goods);
                }

                items.add(new OrderBottom(order.getOrder_id(), order.getShipping_fee(), order.getOrder_amount()));
                if(i != orders.size() -1) {
                    // A plain Object marks the gap; it matches none of the row classes, so it
                    // becomes TYPE_SPACER, and the check leaves no gap after the last order.
                    items.add(new Object());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for Glide in onBindViewHolder.
        this.context = parent.getContext();

        if (viewType == TYPE_ORDER_TOP) {
            View topView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_top, parent, false);
            return new OrderTopViewHolder(topView);
        } else if (viewType == TYPE_ORDER_GOOD) {
            View goodView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_good, parent, false);
            return new OrderGoodViewHolder(goodView);
        } else if (viewType == TYPE_ORDER_BOTTOM) {
            View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_bottom, parent, false);
            return new OrderBottomViewHolder(bottomView);
        } else if (viewType == TYPE_SPACER) {
            // Spacers and any unknown type both get a blank view that SpacerViewHolder sizes.
            return new SpacerViewHolder(new View(parent.getContext()));
        }else {
            return new SpacerViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stays null for spacer rows, so they get no click listener.
        View clickable = null;
        if(holder instanceof OrderTopViewHolder) {
            OrderTop orderTop = (OrderTop) items.get(position);

            ((OrderTopViewHolder) holder).root.setTag(orderTop.getOrder_id().toString());
            clickable = ((OrderTopViewHolder) holder).root;
            ((OrderTopViewHolder) holder).statusText.setText(orderTop.getOrder_status());

            try {
                // If add_time is not numeric, the exception is caught and the date is cleared.
                long timestamp = Long.valueOf(orderTop.getAdd_time());
                ((OrderTopViewHolder) holder).addTimeText.setText(DateUtils.formatTimestamp(timestamp, "yyyy年MM月dd日 HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
                ((OrderTopViewHolder) holder).addTimeText.setText("");
            }
        }else if(holder instanceof OrderGoodViewHolder) {
            OrderGood good = (OrderGood) items.get(position);

            ((OrderGoodViewHolder) holder).root.setTag(good.order_id);
            clickable = ((OrderGoodViewHolder) holder).root;
            Glide.with(context)
                    .load(good.getGoods_img())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(((OrderGoodViewHolder) holder).image);
            ((OrderGoodViewHolder) holder).attrText.setText("规格:" + good.getGoods_attr());
            ((OrderGoodViewHolder) holder).nameText.setText(good.getGoods_name());
            ((OrderGoodViewHolder) holder).numberText.setText("数量:" + good.getGoods_number());
            ((OrderGoodViewHolder) holder).commissionText.setText("￥" + good.getFencheng());
            ((OrderGoodViewHolder) holder).priceText.setText("价格:￥" + good.getGoods_price());
        }else if(holder instanceof OrderBottomViewHolder) {
            OrderBottom orderBottom = (OrderBottom) items.get(position);

            ((OrderBottomViewHolder) holder).root.setTag(orderBottom.getOrder_id().toString());
            clickable = ((OrderBottomViewHolder) holder).root;
            ((OrderBottomViewHolder) holder).shippingText.setText("运费:￥" + orderBottom.getShipping_fee());
            ((OrderBottomViewHolder) holder).amountText.setText("￥" + orderBottom.getOrder_amount());
        }

        // Each bind replaces the recycled holder's old listener; the new one reads the order id
        // back from the tapped view's tag rather than from a position.
        if (clickable != null) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    OrderEvent event = new OrderEvent(1);
                    event.orderId = v.getTag().toString();
                    event.tabPosition = tabPosition;
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof OrderTop) {
            return TYPE_ORDER_TOP;
        } else if (items.get(position) instanceof OrderGood) {
            return TYPE_ORDER_GOOD;
        } else if (items.get(position) instanceof OrderBottom) {
            return TYPE_ORDER_BOTTOM;
        } else {
            return TYPE_SPACER;
        }
    }

    /**
     * Counts orders, not rows; getItemCount counts rows, including headers, footers and spacers.
     */
    public int getOrderCount() {
        return orders == null ? 0 : orders.size();
    }
}
