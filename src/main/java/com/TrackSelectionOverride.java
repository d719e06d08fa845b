/*
 * Pairs a track group with a list of selected track indices, and checks the indices when it is
 * constructed. fromBundle reads the group bundle and index array written by toBundle under two
 * fixed keys, then passes them back through the constructor, so restored data gets the same range
 * check. Equality and hashing use both the group and the ordered index list.
 */
package com;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.Collections;
import java.util.List;
import com.google.android.exoplayer2.source.TrackGroup;

/** A track selection override. */
public final class TrackSelectionOverride {

  /**
   * toBundle and fromBundle must use this same pair of keys, or a saved override cannot be read
   * back.
   */
  public static final String TRACK_GROUP_KEY = PlatformStrings.intToStringMaxRadix(0);
  public static final String TRACK_INDICES_KEY = PlatformStrings.intToStringMaxRadix(1);

  /** The track group. */
  public final TrackGroup trackGroup;
  /** The track indices within the track group. */
  public final ImmutableList<Integer> trackIndices;

  /**
   * Constructs an instance.
   *
   * @param trackGroup The track group.
   * @param trackIndices The track indices within the track group.
   */
  public TrackSelectionOverride(TrackGroup trackGroup, List<Integer> trackIndices) {
    // An empty list is accepted; otherwise every index must lie between 0 and length minus 1. For
    // a group of length 3, [0, 2] passes and [3] throws.
    if (!trackIndices.isEmpty()
        && (Collections.min(trackIndices) < 0
            || Collections.max(trackIndices) >= trackGroup.length)) {
      throw new IndexOutOfBoundsException();
    }
    this.trackGroup = trackGroup;
    // Copied into Guava's immutable list, so later changes to the caller's list do not affect this
    // override.
    this.trackIndices = ImmutableList.copyOf(trackIndices);
  }

  public static TrackSelectionOverride fromBundle(Bundle bundle) {
    TrackGroup trackGroup =
        TrackGroup.fromBundle(Preconditions.checkNotNull(bundle.getBundle(TRACK_GROUP_KEY)));
    // If either the group bundle or the index array is missing, checkNotNull throws
    // NullPointerException.
    int[] trackIndices = Preconditions.checkNotNull(bundle.getIntArray(TRACK_INDICES_KEY));
    return new TrackSelectionOverride(trackGroup, Ints.asList(trackIndices));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TrackSelectionOverride other = (TrackSelectionOverride) o;
    return this.trackGroup.equals(other.trackGroup) && this.trackIndices.equals(other.trackIndices);
  }

  @Override
  public int hashCode() {
    // Index order matters: [1, 0] and [0, 1] are unequal lists, so they usually give different
    // hashes and the overrides are not equal.
    return trackGroup.hashCode() + 31 * trackIndices.hashCode();
  }

  public int getType() {
    return trackGroup.type;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putBundle(TRACK_GROUP_KEY, trackGroup.toBundle());
    bundle.putIntArray(TRACK_INDICES_KEY, Ints.toArray(trackIndices));
    return bundle;
  }
}
