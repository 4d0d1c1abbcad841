/*
 * Event carrying a search keyword and a list of hot keys, with SEARCH as an int code for the typed
 * constructor.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.HotKey;

import java.util.List;

public class SearchEvent extends BaseEvent {

    public static final int SEARCH = 1;
    public String keyword;
    /**
     * Package-private, so outside this package it is reached only through the getter and setter.
     */
    List<HotKey> hotkeywords;

    public SearchEvent(int eventType){
        super(eventType);
    }

    public SearchEvent(){}

    public List<HotKey> getHotkeywords() {
        return hotkeywords;
    }

    public void setHotkeywords(List<HotKey> hotkeywords) {
        this.hotkeywords = hotkeywords;
    }
}
