/*
 * Chooses which report processors from the holder handle a given event type.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

import java.util.List;

public class ReportItemsProvider extends ItemsCollector<ReportProcessor> {
    public ReportItemsProvider(@NonNull ItemsHolder itemsHolder) {
        super(itemsHolder);
    }

    private boolean isPrimaryEventType(@NonNull EventType eventType) {
        return EventTypeChecks.isPrimary(eventType);
    }

    private boolean isSecondaryEventType(@NonNull EventType eventType) {
        return EventTypeChecks.isSecondary(eventType);
    }

    /**
     * An event type can add the primary item, the secondary item, both or neither, always in that
     * order. Items are appended to the caller's list, which is not cleared first.
     */
    @Override
    public void collect(@NonNull EventType eventType, @NonNull List<ReportProcessor> list) {
        if (isPrimaryEventType(eventType)) {
            list.add(getHolder().getPrimaryItem());
        }
        if (isSecondaryEventType(eventType)) {
            list.add(getHolder().getSecondaryItem());
        }
    }
}
