/*
 * Mutable holder for six String values, each exposed through a plain getter and setter that stores
 * or returns the value as given. No value is parsed or checked, so the amount and the time arrive
 * as text and callers must convert them. With no constructor of its own, an instance starts with
 * every field null until the setters fill it.
 */
package com.ralvivex.huita.entity;

public class BackInfo {
    private String shipping_name;
    private String delivery_sn;
    private String back_reason;
    private String back_status;
    private String back_amount;
    private String supply_time;

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getDelivery_sn() {
        return delivery_sn;
    }

    public void setDelivery_sn(String delivery_sn) {
        this.delivery_sn = delivery_sn;
    }

    public String getBack_reason() {
        return back_reason;
    }

    public void setBack_reason(String back_reason) {
        this.back_reason = back_reason;
    }

    public String getBack_status() {
        return back_status;
    }

    public void setBack_status(String back_status) {
        this.back_status = back_status;
    }

    public String getBack_amount() {
        return back_amount;
    }

    public void setBack_amount(String back_amount) {
        this.back_amount = back_amount;
    }

    public String getSupply_time() {
        return supply_time;
    }

    public void setSupply_time(String supply_time) {
        this.supply_time = supply_time;
    }
}
