/*
 * Holds a list of Point entries plus the shop's invite URL and code, each read through a getter.
 * The int constructor passes eventType to BaseEvent, and the empty constructor leaves it at
 * BaseEvent's default.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Point;

import java.util.List;

/**
 * Reply of myPoints: the vouchers and the shop's invite link.
 */
public class PointsEvent extends BaseEvent {
    private List<Point> points;
    private String invite_url;
    private String invite_code;

    public List<Point> getPoints() {
        return points;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public PointsEvent(int eventType){
        super(eventType);
    }

    public PointsEvent(){}
}
