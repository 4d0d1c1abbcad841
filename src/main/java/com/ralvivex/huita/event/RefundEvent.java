/*
 * Adds one int code, CONFIRM equal to 1, to the shared event fields.
 */
package com.ralvivex.huita.event;

public class RefundEvent extends BaseEvent {

    public static final int CONFIRM = 1;

    public RefundEvent(int eventType){
        super(eventType);
    }

    public RefundEvent(){}
}
