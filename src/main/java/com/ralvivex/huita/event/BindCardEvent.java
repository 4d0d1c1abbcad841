/*
 * Event carrying a Card and a bind status string. ADD, TYPE and ADDRESS are int values of the kind
 * the typed constructor stores as eventType.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Card;

public class BindCardEvent extends BaseEvent {

    public static final int ADD = 1;
    public static final int TYPE = 2;
    public static final int ADDRESS = 3;
    public Card card;
    private String bind_status;

    public BindCardEvent(int eventType){
        super(eventType);
    }

    public BindCardEvent(){}

    public String getBind_status() {
        return bind_status;
    }

    public void setBind_status(String bind_status) {
        this.bind_status = bind_status;
    }
}
