/*
 * Looks up cues by time over two parallel lists. timesUs must be sorted ascending for the binary
 * searches. cueLists holds at index i the cues returned for times from timesUs[i] up to the next
 * entry. Both lookups handle repeated times by walking across the run of equal values.
 */
package com.yandex.mobile.ads.impl;

import java.util.Collections;
import java.util.List;

final class CueTimeIndex implements CueProvider {

    private final List<List<Cue>> cueLists;
    private final List<Long> timesUs;

    public CueTimeIndex(List<List<Cue>> cueLists, List<Long> timesUs) {
        this.cueLists = cueLists;
        this.timesUs = timesUs;
    }

    @Override
    public int getCueIndexAfter(long timeUs) {
        List<Long> times = timesUs;
        Long key = timeUs;
        int sdkInt = MediaUtil.SDK_INT;
        // Finds the first time strictly greater than timeUs. A miss gives the insertion point, and
        // a hit walks forward over equal times. With times [0, 100, 100, 200], key 100 returns 3,
        // while key 250 lands on index 4, past the end, and gives -1.
        int index = Collections.binarySearch(times, key);
        if (index < 0) {
            index = ~index;
        } else {
            // skip past all entries equal to the key
            int size = times.size();
            while (++index < size && times.get(index).compareTo(key) == 0) {
            }
        }
        return index < timesUs.size() ? index : -1;
    }

    @Override
    public List<Cue> getCuesAt(long timeUs) {
        List<Long> times = timesUs;
        Long key = timeUs;
        int sdkInt = MediaUtil.SDK_INT;
        // Finds the entry in force at timeUs: the last time not above it, taking the first of any
        // equal run. With times [0, 100, 100, 200], key 150 makes binarySearch return -4, which is
        // adjusted to index 2. Key 100 gives index 1, and key -5 gives -1, which returns an empty
        // list.
        int searchIndex = Collections.binarySearch(times, key);
        int index;
        if (searchIndex < 0) {
            // index of the last entry below the insertion point
            searchIndex += 2;
            index = -searchIndex;
        } else {
            // move back to the first entry equal to the key
            while (--searchIndex >= 0 && times.get(searchIndex).compareTo(key) == 0) {
            }
            index = searchIndex + 1;
        }
        return index == -1 ? Collections.<Cue>emptyList() : cueLists.get(index);
    }

    @Override
    public int getEventCount() {
        return timesUs.size();
    }

    @Override
    public long getEventTimeUs(int index) {
        // Valid indexes run from 0 to getEventCount() - 1.
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < timesUs.size());
        return timesUs.get(index);
    }

}
