/*
 * Event carrying one guide, a list of guides and a guide count, with GUIDE_DETAIL as an int code
 * for the typed constructor.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Guide;

import java.util.List;

public class GuideEvent extends BaseEvent {
    public Guide guide;
    public static final int GUIDE_DETAIL = 1;

    private List<Guide> guides;
    /**
     * Set separately; nothing here keeps it equal to the size of guides.
     */
    private int guide_count;

    public int getGuide_count() {
        return guide_count;
    }

    public void setGuide_count(int guide_count) {
        this.guide_count = guide_count;
    }

    public List<Guide> getGuides() {
        return guides;
    }

    public void setGuides(List<Guide> guides) {
        this.guides = guides;
    }

    public GuideEvent(int eventType){
        super(eventType);
    }

    public GuideEvent(){}
}
