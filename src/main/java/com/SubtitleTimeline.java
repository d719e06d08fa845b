/*
 * Exposes a SubtitleNode as TimedCues. Event times are read from the node once at construction;
 * findIndex binary-searches them and returns -1 when the result is past the last event, and
 * getCues hands the node the extras, cue and style maps. A null extras map becomes an empty map, a
 * non-null one a read-only view; the cue and style maps are kept as given.
 */
package com;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SubtitleTimeline implements TimedCues {
    public final Map cueMap;
    public final Map extrasMap;
    public final Map styleMap;
    public final SubtitleNode source;
    public final long[] timestampsUs;

    public SubtitleTimeline(SubtitleNode source2, Map extras, Map cues, Map styles) {
        this.source = source2;
        this.cueMap = cues;
        this.styleMap = styles;
        Map map = extras;
        this.extrasMap = map != null ? Collections.unmodifiableMap(map) : Collections.EMPTY_MAP;
        this.timestampsUs = source2.getEventTimesUs();
    }

    @Override
    public int findIndex(long timeUs) {
        int index = PlatformStrings.binarySearch(this.timestampsUs, timeUs, false, false);
        if (index < this.timestampsUs.length) {
            return index;
        }
        return -1;
    }

    @Override
    public List getCues(long timeUs) {
        return this.source.getCues(timeUs, this.extrasMap, this.cueMap, this.styleMap);
    }

    @Override
    public long getTimeUs(int index) {
        return this.timestampsUs[index];
    }

    @Override
    public int getEventCount() {
        return this.timestampsUs.length;
    }
}
