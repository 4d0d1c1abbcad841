/*
 * A mutable set of eleven string fields describing the signed-in shop. The two createShop
 * factories fill only what they are given, either store_name alone or the two ids, and leave the
 * rest null. A partial Shop can therefore be saved without blanking fields it does not hold.
 */
package com.ralvivex.huita.entity;

/**
 * The signed-in shop as ShopPrefs keeps it. Every field is a string; a null one is not saved.
 */
public class Shop {
    private String user_id;
    private String store_id;
    private String phone;
    private String pwd;
    private String income;
    private String intro;
    private String logo;
    private String store_bg_url;
    private String store_name;
    /**
     * today_income and visit_count are numbers kept as strings, so any arithmetic must parse them
     * first.
     */
    private String today_income;
    private String visit_count;

    /**
     * Only store_name is set; every other getter returns null on this Shop.
     */
    public static Shop createShop(String store_name) {
        Shop shop = new Shop();
        shop.store_name = store_name;
        return shop;
    }

    /**
     * Takes store_id first and user_id second. Both are Strings, so a swapped call compiles and
     * stores each id in the other's field.
     */
    public static Shop createShop(String store_id, String user_id) {
        Shop shop = new Shop();
        shop.store_id = store_id;
        shop.user_id = user_id;
        return shop;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStore_bg_url() {
        return store_bg_url;
    }

    public void setStore_bg_url(String store_bg_url) {
        this.store_bg_url = store_bg_url;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getToday_income() {
        return today_income;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }
}
