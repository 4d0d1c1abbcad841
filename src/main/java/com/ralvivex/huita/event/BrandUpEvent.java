/*
 * Event carrying a brand, its id, a store id and an is_up flag, with REQUEST_UP as an int code for
 * the typed constructor.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Brand;

public class BrandUpEvent extends BaseEvent {

    public static final int REQUEST_UP = 1;
    private String brand_id;
    private String store_id;
    /**
     * Stored as text rather than a boolean, so callers compare string values such as "1".
     */
    private String is_up;
    public Brand brand;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getIs_up() {
        return is_up;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public BrandUpEvent(int eventType){
        super(eventType);
    }

    public BrandUpEvent(){}
}
