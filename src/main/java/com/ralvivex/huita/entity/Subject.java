/*
 * A subject with six string fields that Gson fills and the Parcel methods carry between screens in
 * one fixed order.
 */
package com.ralvivex.huita.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so it can be passed in Intents and Bundles. Every field is a string.
 */
public class Subject implements Parcelable {
    private String sub_id, sub_name, sub_title, sub_txt, sub_img, share_url;

    public String getSub_id() {
        return sub_id;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getSub_txt() {
        return sub_txt;
    }

    public String getSub_img() {
        return sub_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public Subject() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These six writes must match the six reads of the Parcel constructor one for one. Since
        // all are strings, a reorder would not fail but would swap values such as sub_img and
        // share_url.
        dest.writeString(this.sub_id);
        dest.writeString(this.sub_name);
        dest.writeString(this.sub_title);
        dest.writeString(this.sub_txt);
        dest.writeString(this.sub_img);
        dest.writeString(this.share_url);
    }

    /**
     * Protected, so outside code builds instances through CREATOR; it reads the fields in the
     * order writeToParcel wrote them.
     */
    protected Subject(Parcel in) {
        this.sub_id = in.readString();
        this.sub_name = in.readString();
        this.sub_title = in.readString();
        this.sub_txt = in.readString();
        this.sub_img = in.readString();
        this.share_url = in.readString();
    }

    /**
     * Android reads this static CREATOR when unparceling a Subject or an array of them.
     */
    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };
}
