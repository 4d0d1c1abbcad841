/*
 * Carries one good between screens. Gson fills it from replies, and the Parcel methods write and
 * read its ten fields in one fixed order: the id as a long, everything else as strings.
 */
package com.ralvivex.huita.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so it can be passed in Intents and Bundles. goods_id is numeric; prices, counts and
 * is_up are strings.
 */
public class Good implements Parcelable {
    /**
     * A long, so a reply without goods_id parses as 0.
     */
    private long goods_id;
    private String goods_name, goods_thumb, goods_img;
    private String shop_price, market_price, fencheng;
    private String goods_number, sales_count, is_up;

    public long getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getFencheng() {
        return fencheng;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getSales_count() {
        return sales_count;
    }

    public String getIs_up() {
        return is_up;
    }

    /**
     * The only setter, so is_up is the one field a holder can change in place, for example after a
     * shelf toggle, without fetching the good again.
     */
    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public Good() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: the long first, then each string
        // in the same sequence. Reordering only one side garbles every later field without any
        // error.
        dest.writeLong(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.goods_img);
        dest.writeString(this.shop_price);
        dest.writeString(this.market_price);
        dest.writeString(this.fencheng);
        dest.writeString(this.goods_number);
        dest.writeString(this.sales_count);
        dest.writeString(this.is_up);
    }

    protected Good(Parcel in) {
        this.goods_id = in.readLong();
        this.goods_name = in.readString();
        this.goods_thumb = in.readString();
        this.goods_img = in.readString();
        this.shop_price = in.readString();
        this.market_price = in.readString();
        this.fencheng = in.readString();
        this.goods_number = in.readString();
        this.sales_count = in.readString();
        this.is_up = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Goods, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Good> CREATOR = new Creator<Good>() {
        @Override
        public Good createFromParcel(Parcel source) {
            return new Good(source);
        }

        @Override
        public Good[] newArray(int size) {
            return new Good[size];
        }
    };
}
