/*
 * Adds one public tip string to the shared event fields.
 */
package com.ralvivex.huita.event;

public class ShareEvent extends BaseEvent {

    public ShareEvent(int eventType){
        super(eventType);
    }
    public ShareEvent(){}

    public String tip;
}
