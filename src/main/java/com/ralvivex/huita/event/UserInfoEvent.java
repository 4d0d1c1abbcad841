/*
 * Carries the shop's name, intro, logo and background as plain strings, each read through a
 * getter. The int constructor passes eventType to BaseEvent, and the empty one leaves it at
 * BaseEvent's default.
 */
package com.ralvivex.huita.event;

/**
 * Reply of setStoreInfo: the shop's current name, intro, logo and background.
 */
public class UserInfoEvent extends BaseEvent {
    private String store_name;
    private String store_intro;
    private String store_logo;
    private String store_bg;

    public String getStore_name() {
        return store_name;
    }

    public String getStore_intro() {
        return store_intro;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getStore_bg() {
        return store_bg;
    }

    public UserInfoEvent(int eventType){
        super(eventType);
    }

    public UserInfoEvent(){}
}
