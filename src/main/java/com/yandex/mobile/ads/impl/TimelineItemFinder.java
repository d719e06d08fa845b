/*
 * Finds the timeline item whose time window contains a given content time and whose resolved
 * status is still INITIAL.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * This class is responsible for looking for timeline item
 */
class TimelineItemFinder {

    @NonNull
    private final TimelineProvider timeline;
    @NonNull
    private final ItemStateResolver itemStateResolver;

    public TimelineItemFinder(
            @NonNull final TimelineProvider timeline,
            @NonNull final ItemStateResolver itemStateResolver) {
        this.timeline = timeline;
        this.itemStateResolver = itemStateResolver;
    }

    /**
     * This method searches the timeline item at the given time that is still in its initial state.
     *
     * @param time Current content time
     * @return {@link TimelineEntry} object or null if such entry is not found.
     */
    @Nullable
    public TimelineEntry findActiveItem(final long time) {
        final List<TimelineItem> items = timeline.getItems();


        // Item i covers times after item i-1's time, up to and including its own; the first item
        // covers 0 up to its time. With item times 10, 20 and 30 and a time of 15, item 0 is
        // skipped because 15 > 10, and item 1 is returned if its status is INITIAL. A negative
        // time, or one past the last item, returns null.
        for (int i = 0; i < items.size(); i++) {
            final TimelineEntry entry = items.get(i).getEntry();

            final boolean firstItem = i == 0;
            final boolean itemIsBefore = firstItem ?
                    time < 0 :
                    time <= items.get(i - 1).getTime();
            final boolean itemIsAfter = time > items.get(i).getTime();
            final boolean isWrongItem = itemIsBefore || itemIsAfter;
            final ItemStatus status = itemStateResolver.resolve(entry);
            if (!isWrongItem && ItemStatus.INITIAL.equals(status)) {
                return entry;
            }
        }

        return null;
    }
}
