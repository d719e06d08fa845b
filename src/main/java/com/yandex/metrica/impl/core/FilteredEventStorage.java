/*
 * Uses each stored ReportFilter's own matches method as the matcher. filterEvent therefore returns
 * whatever EventStorage.filter decides for the event against those filters.
 */
package com.yandex.metrica.impl.core;

public class FilteredEventStorage<T extends ReportFilter, C extends ConfigHolder>
        extends EventStorage<T, C> {

    public FilteredEventStorage(Storage<T> storage, C configHolder) {
        super(storage, configHolder);
    }

    public boolean filterEvent(ReportEvent eventInfo) {
        return filter(eventInfo, new EventStorage.Matcher<T>() {
            @Override
            public boolean matches(T value, ReportEvent eventInfo) {
                return value.matches(eventInfo);
            }
        });
    }
}
