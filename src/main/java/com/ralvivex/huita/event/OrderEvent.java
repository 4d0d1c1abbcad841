/*
 * Carries one page of orders and the order total between the code that loads orders and the pages
 * that show them. The int constructor hands eventType to BaseEvent, and the empty one leaves it at
 * BaseEvent's default.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Order;

import java.util.List;

/**
 * order_count is the total over all pages. orderId, cat_id and order are set only by the pages
 * that post the event.
 */
public class OrderEvent extends BaseEvent {
    /**
     * The public fields are written directly by the posting page, while orders and order_count are
     * only read, through getters.
     */
    public String orderId;
    public String cat_id;
    public Order order;
    private List<Order> orders;
    private int order_count;

    public List<Order> getOrders() {
        return orders;
    }

    public int getOrder_count() {
        return order_count;
    }

    public OrderEvent(int eventType){
        super(eventType);
    }

    public OrderEvent(){}
}
