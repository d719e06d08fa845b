/*
 * Holds an immutable list of TrackGroup objects, with lookup by index or by equality, value
 * equality, a cached hash and export to a Bundle. The constructor copies the varargs into an
 * ImmutableList and then checks for duplicates, logging an error instead of throwing. EMPTY is a
 * shared instance with no groups.
 */
package com;

import android.os.Bundle;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.android.exoplayer2.source.TrackGroup;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY;
    public static final String FIELD_TRACKS;
    /**
     * A value of 0 means the hash has not been computed yet. If the list's hash is itself 0, it is
     * recomputed on every call.
     */
    public int hashCache;
    public final int groupCount;
    public final ImmutableList trackGroups;

    public TrackGroupArray(TrackGroup... trackGroupArr) {
        // Guava's ImmutableList.copyOf rejects null elements with a NullPointerException.
        this.trackGroups = ImmutableList.copyOf(trackGroupArr);
        this.groupCount = trackGroupArr.length;
        checkDuplicates();
    }

    static {
        EMPTY = new TrackGroupArray(new TrackGroup[0]);
        // Integer.toString(0, 36) yields "0", the Bundle key that toBundle uses.
        FIELD_TRACKS = Integer.toString(0, Character.MAX_RADIX);
    }

    public TrackGroup get(int index) {
        return (TrackGroup) this.trackGroups.get(index);
    }

    public ImmutableList getFormats() {
        // Lists.transform returns a lazy view; copyOf reads it once into a fixed list.
        return ImmutableList.copyOf(Lists.transform(this.trackGroups, new Function<TrackGroup, Object>() {
            @Override // com.google.common.base.Function
            public Object apply(TrackGroup trackGroup) {
                // Only the first format of each group is taken.
                return trackGroup.getFormat(0);
            }
        }));
    }

    public int indexOf(TrackGroup trackGroup) {
        // The lookup uses equals, so an equal group at a lower index is found first.
        int iIndexOf = this.trackGroups.indexOf(trackGroup);
        if (iIndexOf >= 0) {
            return iIndexOf;
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
        // Groups are compared in order, so the same groups in a different order are not equal.
        return this.groupCount == trackGroupArray.groupCount && this.trackGroups.equals(trackGroupArray.trackGroups);
    }

    @Override
    public int hashCode() {
        if (this.hashCache == 0) {
            this.hashCache = this.trackGroups.hashCode();
        }
        return this.hashCache;
    }

    @Override
    public String toString() {
        return this.trackGroups.toString();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Stored under FIELD_TRACKS; a reader must use the same key.
        // A TrackGroup is Parcelable, so the groups are stored as they are.
        bundle.putParcelableArrayList(FIELD_TRACKS, new java.util.ArrayList<TrackGroup>(this.trackGroups));
        return bundle;
    }

    public final void checkDuplicates() {
        // Compares every pair once; for example, 3 groups take 3 comparisons.
        for (int i = 0; i < this.trackGroups.size(); i++) {
            for (int j = i + 1; j < this.trackGroups.size(); j++) {
                if (this.trackGroups.get(i).equals(this.trackGroups.get(j))) {
                    // Duplicates are only logged; they stay in the list, and construction
                    // completes.
                    android.util.Log.e("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }
}
