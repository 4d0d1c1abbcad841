/*
 * Carries the category list under the server's key categorys; the field name must stay spelled
 * this way for Gson to fill it.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Category;

import java.util.List;

/**
 * Reply of getCategories: the top categories, each with its sons.
 */
public class CategoryEvent extends BaseEvent {
    private List<Category> categorys;

    public List<Category> getCategorys() {
        return categorys;
    }

    public CategoryEvent(int eventType){
        super(eventType);
    }

    public CategoryEvent(){}
}
