/*
 * Base track selection over a subset of one FormatGroup. The chosen formats are sorted by
 * descending bitrate, and formatIndices maps each sorted position back to its index in the group.
 * getSelectedFormat reads the sorted array at getSelectedIndex, so that value must lie in 0 to
 * length minus 1. Equality and hashing rest on the group's identity and the index array.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;
import com.TrackSelectionDefaults;

import java.util.Arrays;
import java.util.Comparator;

public abstract class AbstractTrackSelection implements TrackSelection2 {
    private int cachedHashCode;
    public final FormatGroup trackGroup;
    public final int length;
    private final MediaFormat2[] formats;
    public final int[] formatIndices;

    public AbstractTrackSelection(FormatGroup trackGroup, int... formatIndices) {
        // At least one index is required; an empty selection fails here before any array is built.
        ArgumentChecks.checkArgument(formatIndices.length > 0);
        this.trackGroup = ArgumentChecks.checkNotNull(trackGroup);
        int length = formatIndices.length;
        this.length = length;
        this.formats = new MediaFormat2[length];
        for (int i = 0; i < formatIndices.length; i++) {
            this.formats[i] = trackGroup.getFormat(formatIndices[i]);
        }
        Arrays.sort(this.formats, new FormatComparator());
        this.formatIndices = new int[this.length];
        for (int i2 = 0; i2 < this.length; i2++) {
            // Recovers group indices after sorting. For example, indices {0, 2} with bitrates 100
            // and 300 end as formats [f2, f0] and formatIndices [2, 0].
            this.formatIndices[i2] = trackGroup.indexOf(this.formats[i2]);
        }
        long[] jArr = new long[this.length];
    }

    @Override
    public final FormatGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int indexOfFormat(int format) {
        return this.formatIndices[format];
    }

    @Override
    public final int length() {
        return this.formatIndices.length;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AbstractTrackSelection selection = (AbstractTrackSelection) obj;
        // The group is compared by reference, which matches the identityHashCode used in hashCode.
        if (this.trackGroup != selection.trackGroup || !Arrays.equals(this.formatIndices, selection.formatIndices)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // The hash is computed lazily and cached; a computed value of 0 is simply recomputed on
        // each call.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode =
                    (System.identityHashCode(this.trackGroup) * 31) + Arrays.hashCode(this.formatIndices);
        }
        return this.cachedHashCode;
    }

    @Override
    public final MediaFormat2 getFormat(int index) {
        return this.formats[index];
    }

    @Override
    public final MediaFormat2 getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }

    @Override
    public void release() {
        TrackSelectionDefaults.release(this);
    }

    /** Orders formats by descending bitrate. */
    public static final class FormatComparator implements Comparator<MediaFormat2> {
        private FormatComparator() {
        }

        @Override
        public int compare(MediaFormat2 left, MediaFormat2 right) {
            return right.bitrate - left.bitrate;
        }
    }
}
