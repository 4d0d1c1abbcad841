/*
 * Holds the newest Android version as an int, so it can be compared numerically, together with the
 * android_url string. eventType is passed on to BaseEvent.
 */
package com.ralvivex.huita.event;

/**
 * Reply of checkAppVersion. android_version is compared with the installed version code.
 */
public class VersionEvent extends BaseEvent {
    private int android_version;
    private String android_url;

    public int getAndroid_version() {
        return android_version;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public VersionEvent(int eventType){
        super(eventType);
    }

    public VersionEvent(){}
}
