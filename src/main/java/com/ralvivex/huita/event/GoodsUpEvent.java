/*
 * Pairs a type code with the good and activity it concerns; both public fields start null until
 * the code building the event sets them.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Good;

/**
 * eventType 1 asks to toggle good's shelf state, 2 tells adapters is_up changed, 3 unregisters the
 * adapters of the activity named by activityName.
 */
public class GoodsUpEvent extends BaseEvent {
    public Good good;
    public String activityName;

    public GoodsUpEvent(int eventType){
        super(eventType);
    }

    public GoodsUpEvent(){}
}
