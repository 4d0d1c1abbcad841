/*
 * Carries one page of a subject's goods together with the subject's image, its text and the goods
 * total. The int constructor passes eventType to BaseEvent.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Good;

import java.util.List;

/**
 * goods_count is the total over all pages. good is set only by the page that posts the event.
 */
public class SubjectDetailEvent extends BaseEvent {
    /**
     * Public so the posting page can attach the chosen good directly. The other fields are only
     * read, through getters.
     */
    public Good good;
    private List<Good> goods_list;
    private int goods_count;
    private String sub_img;
    private String sub_txt;

    public List<Good> getGoods_list() {
        return goods_list;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public String getSub_img() {
        return sub_img;
    }

    public String getSub_txt() {
        return sub_txt;
    }

    public SubjectDetailEvent(int eventType){
        super(eventType);
    }

    public SubjectDetailEvent(){}
}
