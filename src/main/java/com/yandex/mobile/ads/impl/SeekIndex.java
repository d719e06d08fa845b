/*
 * Holds parallel per-chunk arrays (sizes, two long arrays and flags) for a stream. It finds the
 * nearest flagged entry at or before, or at or after, a given time. Both lookups binary-search
 * offsetsUs and then scan linearly for an entry whose flags have bit 1 set.
 */
package com.yandex.mobile.ads.impl;

final class SeekIndex {
    public final StreamIndex format;
    public final long[] timesUs;
    public final int[] sizes;
    public final int maxChunkSize;
    public final long[] offsetsUs;
    public final int[] flags;
    public final long durationUs;
    public final int length;

    /**
     * All four arrays must have equal length or the argument checks throw; length is taken from
     * offsets.
     */
    public SeekIndex(StreamIndex format, long[] offsets, int[] sizes, int maxChunkSize, long[] offsetsUs, int[] flags, long durationUs) {
        Assertions.checkArgument(sizes.length == offsetsUs.length);
        Assertions.checkArgument(offsets.length == offsetsUs.length);
        Assertions.checkArgument(flags.length == offsetsUs.length);
        this.format = format;
        this.timesUs = offsets;
        this.sizes = sizes;
        this.maxChunkSize = maxChunkSize;
        this.offsetsUs = offsetsUs;
        this.flags = flags;
        this.durationUs = durationUs;
        this.length = offsets.length;
        // The caller's flags array is modified in place: the last entry gets an extra constant bit
        // ORed in.
        if (flags.length > 0) {
            flags[flags.length - 1] = flags[flags.length - 1] | 536870912;
        }
    }

    public int findSyncBefore(long timeUs) {
        // Walks backward from the floor index; returns -1 if no earlier entry has bit 1 set.
        for (int index = Util2.binarySearchFloor(this.offsetsUs, timeUs, true, false); index >= 0; index--) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }

    public int findSyncAfter(long timeUs) {
        // Walks forward from the ceiling index up to the array end; returns -1 if no later entry
        // has bit 1 set.
        for (int index = Util2.binarySearchCeil(this.offsetsUs, timeUs, true, false); index < this.offsetsUs.length; index++) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }
}
