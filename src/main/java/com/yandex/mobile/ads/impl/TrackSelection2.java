/*
 * Contract for a selection of tracks within one TrackGroup: formats are looked up by selection
 * index, the selection is enabled, disabled and released, and a playback speed is passed in.
 * Definition bundles a group with chosen track indices, a type code and optional data.
 */
package com.yandex.mobile.ads.impl;

import com.Nullable2;

public interface TrackSelection2 {
    void disable();

    void enable();

    MediaFormat2 getFormat(int i);

    TrackGroup getTrackGroup();

    int getSelectedIndex();

    int getSelectedIndexInTrackGroup();

    MediaFormat2 getSelectedFormat();

    int indexOfFormat(int i);

    void release();

    void setSpeed(float f);

    public interface Listener {
    }

    public static final class Definition {
        public final TrackGroup group;
        public final int[] tracks;
        @Nullable2
        public final Object data;
        public final int type;

        /**
         * Shorthand that leaves the type at 0 and the data null.
         */
        public Definition(TrackGroup trackGroup, int... iArr) {
            this(trackGroup, iArr, 0, null);
        }

        public Definition(TrackGroup trackGroup, int[] iArr, int i, @Nullable2 Object obj) {
            this.group = trackGroup;
            this.tracks = iArr;
            this.type = i;
            this.data = obj;
        }
    }
}
