/*
 * Drops ad breaks whose position repeats an earlier one, comparing position type and value
 * together. The first entry for each pair is kept, in input order. The only state is a map from
 * each type to the set of values already seen, built fresh on every call.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.instream.InstreamAdBreakPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BreakDeduplicator {

    @NonNull
    public List<TimelineEntry> removeDuplicateBreaks(@NonNull final List<TimelineEntry> breaks) {
        final Map<InstreamAdBreakPosition.Type, Set<Long>> positionMap = new HashMap<>();
        final List<TimelineEntry> clean = new ArrayList<>();

        // With two different types T1 and T2, breaks at T1/5000, T2/5000 and T1/5000 keep the
        // first two, since the value only repeats within T1.
        for (final TimelineEntry adItem : breaks) {
            final InstreamAdBreakPosition position = adItem.getAdBreakPosition();
            final InstreamAdBreakPosition.Type type = position.getPositionType();
            final long value = position.getValue();

            if (!isNewPosition(positionMap, type, value)) {
                continue;
            }

            Set<Long> positions = positionMap.get(type);
            if (positions == null) {
                positions = new HashSet<>();
                positionMap.put(type, positions);
            }

            positions.add(value);
            clean.add(adItem);
        }

        return clean;
    }

    private boolean isNewPosition(@NonNull final Map<InstreamAdBreakPosition.Type, Set<Long>> map,
                                  @NonNull final InstreamAdBreakPosition.Type type,
                                  final long value) {
        final Set<Long> positions = map.get(type);
        // A type not yet in the map has no values seen, so its first position is always new.
        return positions != null ? !positions.contains(value) : true;
    }

}
