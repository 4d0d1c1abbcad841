/*
 * Adds five int codes, CLEAR, BIND, JUDGE, ABOUT and EXIT, numbered 1 to 5, to the shared event
 * fields.
 */
package com.ralvivex.huita.event;

public class SettingEvent extends BaseEvent {

    public static final int CLEAR = 1;
    public static final int BIND = 2;
    public static final int JUDGE = 3;
    public static final int ABOUT = 4;
    public static final int EXIT = 5;

    public SettingEvent(int eventType){
        super(eventType);
    }

    public SettingEvent(){}
}
