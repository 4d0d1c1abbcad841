/*
 * Holds the store id and the user id as strings, read only through getters. The int constructor
 * passes eventType on to BaseEvent.
 */
package com.ralvivex.huita.event;

/**
 * Reply of register and of setStoreName.
 */
public class RegEvent extends BaseEvent {
    private String store_id;
    private String user_id;

    public String getStore_id() {
        return store_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public RegEvent(int eventType){
        super(eventType);
    }

    public RegEvent(){}
}
