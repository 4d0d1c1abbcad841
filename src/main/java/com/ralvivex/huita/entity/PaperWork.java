/*
 * Holds three String values (image, text and time) and can be written to and rebuilt from an
 * Android Parcel. The no-argument constructor leaves every field null for the setters to fill, and
 * CREATOR calls the protected Parcel constructor to restore an instance.
 */
package com.ralvivex.huita.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperWork implements Parcelable {

    private String add_time,center_img,center_text;

    public PaperWork() {
    }

    public String getCenter_img() {
        return center_img;
    }

    public void setCenter_img(String center_img) {
        this.center_img = center_img;
    }

    public String getCenter_text() {
        return center_text;
    }

    public void setCenter_text(String center_text) {
        this.center_text = center_text;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.center_img);
        dest.writeString(this.center_text);
        dest.writeString(this.add_time);
    }

    protected PaperWork(Parcel in) {
        this.center_img = in.readString();
        this.center_text = in.readString();
        this.add_time = in.readString();
    }

    public static final Creator<PaperWork> CREATOR = new Creator<PaperWork>() {
        @Override
        public PaperWork createFromParcel(Parcel source) {
            return new PaperWork(source);
        }

        @Override
        public PaperWork[] newArray(int size) {
            return new PaperWork[size];
        }
    };
}
