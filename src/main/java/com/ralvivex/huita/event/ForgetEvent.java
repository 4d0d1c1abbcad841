/*
 * Adds two int codes to the shared event fields: SEND_SUBMIT as 1 and SEND_CODE as 2.
 */
package com.ralvivex.huita.event;

public class ForgetEvent extends BaseEvent {
    public static final int SEND_CODE = 2;
    public static final int SEND_SUBMIT = 1;

    public ForgetEvent(int eventType){
        super(eventType);
    }

    public ForgetEvent(){}
}
