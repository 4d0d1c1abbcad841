/*
 * Mutable holder for eight String values that can be written to an Android Parcel and sent in
 * Intents or Bundles. The public no-argument constructor creates an empty instance for the setters
 * to fill. CREATOR calls the protected Parcel constructor to rebuild an instance from data written
 * by writeToParcel. These two methods must stay in step, so a new field has to go in at the same
 * position in both.
 */
package com.ralvivex.huita.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Brand implements Parcelable {
    private String brand_id,sort_order,is_up,brand_logo,brand_name;
    private String sales_count, is_show;
    private String  brand_banner;

    public String getBrand_banner() {
        return brand_banner;
    }

    public void setBrand_banner(String brand_banner) {
        this.brand_banner = brand_banner;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getIs_up() {
        return is_up;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSales_count() {
        return sales_count;
    }

    public void setSales_count(String sales_count) {
        this.sales_count = sales_count;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public Brand() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brand_id);
        dest.writeString(this.sort_order);
        dest.writeString(this.is_up);
        dest.writeString(this.brand_logo);
        dest.writeString(this.brand_name);
        dest.writeString(this.sales_count);
        dest.writeString(this.is_show);
        dest.writeString(this.brand_banner);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two lines here would
     * silently put one field's value into another.
     */
    protected Brand(Parcel in) {
        this.brand_id = in.readString();
        this.sort_order = in.readString();
        this.is_up = in.readString();
        this.brand_logo = in.readString();
        this.brand_name = in.readString();
        this.sales_count = in.readString();
        this.is_show = in.readString();
        this.brand_banner = in.readString();
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
