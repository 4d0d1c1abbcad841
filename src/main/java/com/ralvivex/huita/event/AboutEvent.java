/*
 * Carries one text content string on top of the shared event fields, built with or without an
 * event type.
 */
package com.ralvivex.huita.event;

public class AboutEvent extends BaseEvent {

    public AboutEvent(int eventType){
        super(eventType);
    }

    public AboutEvent(){}

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
