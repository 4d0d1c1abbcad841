/*
 * A page of goods plus the total count. Three public fields let code mark which good, category or
 * sort the page belongs to.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Good;

import java.util.List;

/**
 * goods_count is the total over all pages, not goods.size(). good, cat_id and sort_by are set only by
 * the pages that post the event.
 */
public class GoodsEvent extends BaseEvent {
    public Good good;
    public String cat_id;
    public String sort_by;
    private List<Good> goods;
    /**
     * An int, so a reply without goods_count reads 0.
     */
    private int goods_count;

    public List<Good> getGoods() {
        return goods;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public GoodsEvent(int eventType){
        super(eventType);
    }

    public GoodsEvent(){}
}
