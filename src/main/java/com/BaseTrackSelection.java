package com;

import android.os.SystemClock;

import androidx.media3.common.u2bb;

import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.List;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelection;

/**
 * Abstract base class for {@link TrackSelection} implementations.
 */
public abstract class BaseTrackSelection implements TrackSelection {

    /**
     * The selected {@link TrackGroup}.
     */
    public final TrackGroup trackGroup;
    /**
     * The number of selected tracks within the {@link TrackGroup}. Always greater than zero.
     */
    public final int length;
    /**
     * The indices of the selected tracks in {@link #trackGroup}, in the same order as {@link #formats}.
     */
    public final int[] trackIndices;
    /**
     * Per-entry elapsed-realtime deadline in ms for exclusion; 0 means the entry was never
     * excluded.
     */
    public final long[] blacklistUntil;
    public final int reason;
    public final u2bb[] formats;
    public boolean flag;
    public int cachedHashCode;

    /**
     * @param group  The {@link TrackGroup}. Must not be null.
     * @param tracks The indices of the selected tracks within the {@link TrackGroup}. Must not be
     *               null or empty. May be in any order.
     */
    public BaseTrackSelection(TrackGroup group, int... tracks) {
        this(group, tracks, 0);
    }

    /**
     * @param group  The {@link TrackGroup}. Must not be null.
     * @param tracks The indices of the selected tracks within the {@link TrackGroup}. Must not be
     *               null or empty. May be in any order.
     * @param reason The reason for the selection.
     */
    public BaseTrackSelection(TrackGroup group, int[] tracks, int reason) {
        // Runs before the null check on group, so empty tracks throw IllegalStateException and
        // null tracks throw NullPointerException here.
        Preconditions.checkState(tracks.length > 0);
        this.reason = reason;
        this.trackGroup = Preconditions.checkNotNull(group);
        this.length = tracks.length;
        // Set the formats, sorted in decreasing order.
        formats = new u2bb[length];
        for (int i = 0; i < tracks.length; i++) {
            formats[i] = group.getFormat(tracks[i]);
        }
        // Entries are ordered by descending ˋ, so index 0 holds the largest value whatever order
        // the caller passed.
        Arrays.sort(formats, (a, b) -> b.ˋ - a.ˋ);
        // Set the format indices in the same order.
        trackIndices = new int[length];
        for (int i = 0; i < length; i++) {
            // Indices are rebuilt from the sorted formats, so they follow the sorted order, not
            // the order of tracks.
            trackIndices[i] = group.indexOf(formats[i]);
        }
        blacklistUntil = new long[length];
        flag = false;
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return trackGroup;
    }

    @Override
    public final int length() {
        return trackIndices.length;
    }

    @Override
    public final u2bb getFormat(int index) {
        return formats[index];
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return trackIndices[index];
    }

    @Override
    public final int indexOf(u2bb format) {
        // Matches by reference, not equals, so an equal but distinct format gives -1.
        for (int i = 0; i < length; i++) {
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int indexOf(int trackIndex) {
        for (int i = 0; i < length; i++) {
            if (trackIndices[i] == trackIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final u2bb getSelectedFormat() {
        // The subclass chooses the entry through getSelectedFormatIndex; this maps that position
        // to its format.
        return formats[getSelectedFormatIndex()];
    }

    @Override
    public final int getSelectedIndex() {
        return trackIndices[getSelectedFormatIndex()];
    }

    @Override
    public void enable() {
        // Do nothing.
    }

    @Override
    public void disable() {
        // Do nothing.
    }

    @Override
    public boolean blacklist(int index, long exclusionDurationMs) {
        long nowMs = SystemClock.elapsedRealtime();
        // Exclusion is allowed if this entry is already excluded or some other entry is still
        // usable. The last usable entry is never excluded: with 3 entries and 1 and 2 excluded,
        // excluding 0 returns false.
        boolean canExclude = isBlacklisted(index, nowMs);
        for (int i = 0; i < length && !canExclude; i++) {
            canExclude = i != index && !isBlacklisted(i, nowMs);
        }
        if (!canExclude) {
            return false;
        }
        // max keeps a later existing deadline, so a shorter request never shortens an exclusion.
        blacklistUntil[index] =
                Math.max(blacklistUntil[index], ValueUtil.clamp(nowMs, exclusionDurationMs, Long.MAX_VALUE));
        return true;
    }

    @Override
    public boolean isBlacklisted(int index, long nowMs) {
        // Strictly greater: an entry whose deadline equals nowMs is usable again.
        return blacklistUntil[index] > nowMs;
    }

    @Override
    public int evaluateQueueSize(long playbackPositionUs, List queue) {
        return queue.size();
    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {
        // Do nothing.
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseTrackSelection that = (BaseTrackSelection) o;
        // Compares class, group and ordered indices only; formats and exclusion deadlines are not
        // compared.
        return trackGroup.equals(that.trackGroup) && Arrays.equals(trackIndices, that.trackIndices);
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on every
        // call.
        if (cachedHashCode == 0) {
            int result = trackGroup.hashCode();
            result = 31 * result + Arrays.hashCode(trackIndices);
            cachedHashCode = result;
        }
        return cachedHashCode;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Only stores the flag; enable() and disable() never read or change it.
        this.flag = isEnabled;
    }

}
