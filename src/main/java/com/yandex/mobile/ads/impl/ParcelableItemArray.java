/*
 * Fixed-length array of ParcelableItem that can travel through a Parcel, with value equality and a
 * lazily cached hash. writeToParcel writes the count followed by each item, and the Parcel
 * constructor reads them back in the same order, so the two must stay in step.
 */
package com.yandex.mobile.ads.impl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ParcelableItemArray implements Parcelable
{

    /**
     * Shared instance with length 0.
     */
    public static final ParcelableItemArray EMPTY = new ParcelableItemArray();

    public static final Parcelable.Creator<ParcelableItemArray> CREATOR = new Creator<ParcelableItemArray>()
    {
        @Override
        public ParcelableItemArray createFromParcel( final Parcel in )
        {
            return new ParcelableItemArray( in );
        }

        @Override
        public ParcelableItemArray[] newArray( int size )
        {
            return new ParcelableItemArray[size];
        }
    };

    public final int length;

    private final ParcelableItem[] items;
    /**
     * 0 means not yet computed; if the array's hash really is 0, it is recomputed on every call.
     */
    private int hashCodeCache;

    public ParcelableItemArray( final ParcelableItem... items )
    {
        // The varargs array is stored as given, not copied.
        this.items = items;
        length = items.length;
    }

    public ParcelableItem getItem( int index )
    {
        return items[index];
    }

    @Override
    public boolean equals( @Nullable final Object obj )
    {
        if ( this == obj )
        {
            return true;
        }
        // Exact class comparison, so subclasses and other types never compare equal.
        if ( obj == null || ParcelableItemArray.class != obj.getClass() )
        {
            return false;
        }
        final ParcelableItemArray other = (ParcelableItemArray) obj;
        // Arrays.equals compares the items pairwise with their own equals methods.
        return length == other.length && Arrays.equals( items, other.items );
    }

    @Override
    public int hashCode()
    {
        if ( hashCodeCache == 0 )
        {
            hashCodeCache = Arrays.hashCode( items );
        }
        return hashCodeCache;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( final Parcel dest, final int flags )
    {
        dest.writeInt( length );
        for ( int i = 0; i < length; i++ )
        {
            dest.writeParcelable( items[i], 0 );
        }
    }

    /**
     * Uses reference identity, not equals, and returns -1 when the item is absent. With
     * duplicates, the first match wins.
     */
    public int indexOf( ParcelableItem item )
    {
        for ( int i = 0; i < length; i++ )
        {
            if ( items[i] == item )
            {
                return i;
            }
        }
        return -1;
    }

    public ParcelableItemArray( final Parcel in )
    {
        length = in.readInt();
        // The array is sized from the count written first by writeToParcel, and each item is then
        // read with ParcelableItem's class loader.
        items = new ParcelableItem[length];
        for ( int i = 0; i < length; i++ )
        {
            items[i] = in.readParcelable( ParcelableItem.class.getClassLoader() );
        }
    }
}
