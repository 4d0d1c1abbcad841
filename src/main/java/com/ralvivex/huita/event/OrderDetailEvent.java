/*
 * Full detail of one order: buyer, payment and shipping data as strings, the goods list, an int
 * refund flag and a BackInfo object, all filled by Gson from keys of the same names.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.BackInfo;
import com.ralvivex.huita.entity.OrderGood;

import java.util.List;

/**
 * Reply of orderDetail. Times are numeric strings of seconds; canback 1 allows a refund.
 */
public class OrderDetailEvent extends BaseEvent {
    private String order_status;
    /**
     * add_time, pay_time and shipping_time count seconds, while java.util.Date counts
     * milliseconds: a value of 1000 becomes 1000000 ms before it is turned into a Date.
     */
    private String add_time;
    private String shipping_fee;
    private String order_amount;
    private String realname;
    private String telphone;
    private String address;
    private String postscript;
    private String order_sn;
    private String pay_time;
    private String pay_name;
    private String shipping_time;
    private String shipping_name;
    private String shipping_sn;
    /**
     * The items parse as OrderGood, whose public order_id stays null unless the reply includes it
     * for each good.
     */
    private List<OrderGood> goods;
    /**
     * An int, so a reply without canback parses as 0, which does not allow a refund.
     */
    private int canback;
    /**
     * Stays null when the reply has no back_info key.
     */
    private BackInfo back_info;

    public String getOrder_status() {
        return order_status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getRealname() {
        return realname;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getAddress() {
        return address;
    }

    public String getPostscript() {
        return postscript;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_sn() {
        return shipping_sn;
    }

    public List<OrderGood> getGoods() {
        return goods;
    }

    public int getCanback() {
        return canback;
    }

    public BackInfo getBack_info() {
        return back_info;
    }

    public OrderDetailEvent(int eventType){
        super(eventType);
    }

    public OrderDetailEvent(){}
}
