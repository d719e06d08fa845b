/*
 * Arranges timeline entries into an ad response. Mid-roll entries get an absolute playback
 * position and are sorted by it, while the first pre-roll and first post-roll entries are picked
 * out separately. Percent-based positions are resolved against the duration the player reports
 * when organize is called.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.instream.InstreamAdBreakPosition;
import com.yandex.mobile.ads.instream.InstreamAdPlayer2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdBreakOrganizer {
    
    @NonNull
    private final InstreamAdPlayer2 adPlayer;

    public AdBreakOrganizer(@NonNull final InstreamAdPlayer2 adPlayer) {
        this.adPlayer = adPlayer;
    }

    /**
     * Entries whose type is null, or any string other than the three break types, are ignored.
     * Mid-roll positions of type PERCENTS are converted through MathUtils.percentOf with the
     * player duration; other positions are used as given.
     */
    @NonNull
    public AdResponse organize(@NonNull final List<TimelineEntry> entries) {
        List<TimelineItem> items = new ArrayList<>();
        List<TimelineEntry> midRollEntries = new ArrayList<>();
        for (TimelineEntry entry : entries) {
            if ("midroll".equals(entry.getType())) {
                midRollEntries.add(entry);
            }
        }
        for (TimelineEntry entry : midRollEntries) {
            InstreamAdBreakPosition position = entry.getAdBreakPosition();

            long resultPosition = position.getValue();
            InstreamAdBreakPosition.Type positionType = position.getPositionType();

            if (InstreamAdBreakPosition.Type.PERCENTS.equals(positionType)) {
                resultPosition = MathUtils.percentOf(resultPosition, adPlayer.getDuration());
            }

            items.add(new TimelineItem(entry, resultPosition));
        }

        // Only mid-roll items are in this list, so the comparator orders them by ascending
        // position. For example, items at 30000 and 10000 compare to 1, so 10000 comes first.
        Collections.sort(items, new PositionComparator());

        TimelineEntry preroll = findBreakByType(entries, "preroll");
        TimelineEntry postroll = findBreakByType(entries, "postroll");

        return new AdResponse(items, preroll, postroll);
    }

    /**
     * Returns the first entry of the given type, or null if no entry has it; later entries of the
     * same type are ignored.
     */
    @Nullable
    private TimelineEntry findBreakByType(@NonNull final List<TimelineEntry> entries,
                                          @NonNull final String type) {
        TimelineEntry result = null;

        for (TimelineEntry entry : entries) {
            if (type.equals(entry.getType())) {
                result = entry;
                break;
            }
        }

        return result;
    }

    public static class PositionComparator implements Comparator {
        private PositionComparator() {}

        /**
         * Items that are equal, or that share a type and position, compare as 0. A pre-roll first
         * item always goes ahead. Otherwise, provided the second item is not a pre-roll and the
         * first is not a post-roll, the first goes ahead if the second is a post-roll or has a
         * larger position. Every other case returns 1.
         */
        @Override
        public int compare(final Object o1, final Object o2) {
            int result;
            final TimelineItem item1 = (TimelineItem) o1;
            final TimelineItem item2 = (TimelineItem) o2;

            if (item1.equals(item2)) {
                result = 0;
            } else {
                String type1 = item1.getEntry().getType();
                String type2 = item2.getEntry().getType();

                if (type1.equals(type2) && Long.compare(item1.getPosition(), item2.getPosition()) == 0) {
                    result = 0;
                } else if (type1.equals("preroll")
                        || (!type2.equals("preroll") && !type1.equals("postroll"))
                        && (type2.equals("postroll") || item1.getPosition() < item2.getPosition())) {
                    result = -1;
                } else {
                    result = 1;
                }
            }

            return result;
        }
    }

}
