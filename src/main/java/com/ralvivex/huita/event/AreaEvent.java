/*
 * Carries the region list from the reply. The no-argument constructor is the one Gson can use when
 * parsing; the int one builds an event of a given type.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Region;

import java.util.List;

/**
 * Reply of getRegions: the province > city > district tree.
 */
public class AreaEvent extends BaseEvent {
    private List<Region> region;

    public List<Region> getRegion() {
        return region;
    }

    public AreaEvent(int eventType){
        super(eventType);
    }

    public AreaEvent(){}
}
