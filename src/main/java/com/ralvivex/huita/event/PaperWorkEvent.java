/*
 * Event carrying one PaperWork and a list of them, exposed through the goods_centers getter and
 * setter. It can be built with or without an event type.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.PaperWork;

import java.util.List;

public class PaperWorkEvent extends BaseEvent {

    public PaperWork paperWork;

    private List<PaperWork> goods_centers;

    public PaperWorkEvent(int eventType){
        super(eventType);
    }

    public PaperWorkEvent(){}

    public List<PaperWork> getGoods_centers() {
        return goods_centers;
    }

    public void setGoods_centers(List<PaperWork> goods_centers) {
        this.goods_centers = goods_centers;
    }
}
