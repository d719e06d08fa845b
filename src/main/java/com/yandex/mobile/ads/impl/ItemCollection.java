/*
 * Parcelable holder of a name, a list of items and a description. Equality and hashing use only
 * the name and items, so two collections that differ only in description are equal. Writing and
 * reading the parcel must keep the same field order.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ItemCollection implements Parcelable {

    @NonNull
    private final String name;
    @NonNull
    private final List<Item> items;
    @NonNull
    private final String description;

    public ItemCollection(@NonNull final String name,
                          @NonNull final List<Item> items,
                          @NonNull final String description) {
        this.name = name;
        this.items = items;
        this.description = description;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public List<Item> getItems() {
        return items;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ItemCollection.class != o.getClass()) {
            return false;
        }

        final ItemCollection that = (ItemCollection) o;

        // The description is not compared, and hashCode likewise uses only name and items, so the
        // two stay consistent.
        return name.equals(that.name) && items.equals(that.items);

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + items.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Items, then name, then description: the Parcel constructor reads in exactly this order,
        // so both must change together.
        dest.writeList(items);
        dest.writeString(name);
        dest.writeString(description);
    }

    public ItemCollection(final Parcel in) {
        items = new ArrayList<>();
        // Items are read with the Item class's loader into a new ArrayList, so the restored list
        // is always an ArrayList whatever list type was written.
        in.readList(items, Item.class.getClassLoader());
        name = in.readString();
        description = in.readString();
    }

    public static final Parcelable.Creator<ItemCollection> CREATOR
            = new Parcelable.Creator<ItemCollection>() {
        @Override
        public ItemCollection createFromParcel(final Parcel in) {
            return new ItemCollection(in);
        }

        @Override
        public ItemCollection[] newArray(final int size) {
            return new ItemCollection[size];
        }
    };
}
