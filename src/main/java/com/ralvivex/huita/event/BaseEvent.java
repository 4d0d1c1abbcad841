/*
 * Holds the fields shared by every event subclass; the typed constructor also sets hasType to
 * true, while the no-argument one leaves it false and eventType at 0.
 */
package com.ralvivex.huita.event;

public class BaseEvent {
    public int eventType;
    public String message;
    public boolean hasType = false;
    public int tabPosition;
    public String errorCode;
    public BaseEvent(){
    }
    public BaseEvent(int eventType){
        this.eventType = eventType;
        hasType = true;
    }
}
