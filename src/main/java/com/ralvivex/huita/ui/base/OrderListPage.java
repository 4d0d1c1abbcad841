/*
 * Abstract order list page: select a tab by int, show orders with a total count, complete;
 * subclasses supply onHide.
 */
package com.ralvivex.huita.ui.base;

import com.ralvivex.huita.entity.Order;

import java.util.List;

public abstract class OrderListPage implements BasePage {

    public abstract void selectTab(int tab);

    public abstract void showOrders(List<Order> orders, int totalCount);

    public abstract void complete();

    @Override
    public boolean isKeepAlive() {
        return true;
    }
}
