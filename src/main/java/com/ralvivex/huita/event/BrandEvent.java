/*
 * Event carrying a list of brands, one single brand and a brand count, with SHARE and TOGOODS as
 * int codes for the typed constructor.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Brand;

import java.util.List;

public class BrandEvent extends BaseEvent {

    public static final int SHARE = 1;
    public static final int TOGOODS = 2;
    private List<Brand> brands;
    public Brand brand;
    /**
     * Set on its own; setBrands does not update it, so it need not equal the list's size.
     */
    private int brand_count;

    public int getBrand_count() {
        return brand_count;
    }

    public void setBrand_count(int brand_count) {
        this.brand_count = brand_count;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public BrandEvent(int eventType){
        super(eventType);
    }

    public BrandEvent(){}
}
