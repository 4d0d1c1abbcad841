/*
 * A good line inside an order, parsed from the reply; its prices and counts are the strings the
 * server sends.
 */
package com.ralvivex.huita.entity;

/**
 * A good inside an order. order_id is filled in by OrderAdapter from the order that holds it.
 */
public class OrderGood {
    /**
     * Public so outside code can fill it; it stays null until then.
     */
    public String order_id;
    private String goods_img;
    private String goods_attr;
    private String goods_name;
    private String goods_number;
    private String fencheng;
    private String goods_price;

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getFencheng() {
        return fencheng;
    }

    public String getGoods_price() {
        return goods_price;
    }
}
