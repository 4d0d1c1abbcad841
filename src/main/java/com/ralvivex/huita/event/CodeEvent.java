/*
 * Adds no state of its own, only BaseEvent's fields and two constructors.
 */
package com.ralvivex.huita.event;

public class CodeEvent extends BaseEvent {
    public CodeEvent(int eventType){
        super(eventType);
    }

    public CodeEvent(){}
}
