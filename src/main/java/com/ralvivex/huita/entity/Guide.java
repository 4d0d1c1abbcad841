/*
 * A guide article that parcels its four strings, guide_id, title, brief and content, in the same
 * order on both sides.
 */
package com.ralvivex.huita.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable, so it can be passed in Intents and Bundles. The list shows title and brief; the
 * detail page shows content.
 */
public class Guide implements Parcelable {
    /**
     * guide_id has no getter; it is carried only through the parcel.
     */
    private String guide_id, title, brief, content;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public Guide() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor; because all four are strings, a
        // reorder on one side swaps values silently.
        dest.writeString(this.guide_id);
        dest.writeString(this.title);
        dest.writeString(this.brief);
        dest.writeString(this.content);
    }

    protected Guide(Parcel in) {
        this.guide_id = in.readString();
        this.title = in.readString();
        this.brief = in.readString();
        this.content = in.readString();
    }

    /**
     * The static field Android looks up to unparcel a Guide.
     */
    public static final Creator<Guide> CREATOR = new Creator<Guide>() {
        @Override
        public Guide createFromParcel(Parcel source) {
            return new Guide(source);
        }

        @Override
        public Guide[] newArray(int size) {
            return new Guide[size];
        }
    };
}
