/*
 * Adds two int codes to the shared event fields: TYPE_GOOD as 1 and TYPE_BRAND as 2.
 */
package com.ralvivex.huita.event;

public class SortEvent extends BaseEvent {
    public static final int TYPE_GOOD = 1;
    public static final int TYPE_BRAND = 2;

    public SortEvent(int eventType){
        super(eventType);
    }

    public SortEvent(){}
}
