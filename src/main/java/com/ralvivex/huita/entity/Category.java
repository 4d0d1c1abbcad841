/*
 * A category tree node that can cross Bundles. writeToParcel and the Parcel constructor handle the
 * same six values in the same order, and sons is written as a typed list and rebuilt recursively
 * through CREATOR.
 */
package com.ralvivex.huita.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable, so it can be passed in Bundles. manager and icon_id are set only on the client, by
 * createCategory; cat_id, cat_name, cat_ico and sons come from the server.
 */
public class Category implements Parcelable {
    private String cat_id, cat_name, cat_ico;
    private List<Category> sons;
    public boolean manager;
    public int icon_id;

    /**
     * Builds a client-side node with a null icon URL and null sons; icon_id stays 0 unless the
     * four-argument overload sets it.
     */
    public static Category createCategory(String cat_name, String cat_id, boolean manager) {
        Category category = new Category();
        category.cat_name = cat_name;
        category.cat_id = cat_id;
        category.manager = manager;
        return category;
    }

    public static Category createCategory(String cat_name, String cat_id, boolean manager, int icon_id) {
        Category category = createCategory(cat_name, cat_id, manager);
        category.icon_id = icon_id;
        return category;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_ico() {
        return cat_ico;
    }

    public List<Category> getSons() {
        return sons;
    }

    public Category() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. A new field goes into both at the
        // same position, or every later value is read into the wrong field.
        dest.writeString(this.cat_id);
        dest.writeString(this.cat_name);
        dest.writeString(this.cat_ico);
        dest.writeTypedList(this.sons);
        // manager goes out as one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte(this.manager ? (byte) 1 : (byte) 0);
        dest.writeInt(this.icon_id);
    }

    protected Category(Parcel in) {
        this.cat_id = in.readString();
        this.cat_name = in.readString();
        this.cat_ico = in.readString();
        // A null sons list comes back null, and each child is read by this same constructor, so
        // the whole tree keeps its depth.
        this.sons = in.createTypedArrayList(Category.CREATOR);
        this.manager = in.readByte() != 0;
        this.icon_id = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
