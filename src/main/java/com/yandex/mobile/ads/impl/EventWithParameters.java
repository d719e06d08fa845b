/*
 * Pairs a LoadStatus event type with its parameter map. The map is held as given, so later changes
 * by the caller show through getParameters.
 */
package com.yandex.mobile.ads.impl;

import java.util.Map;

import androidx.annotation.NonNull;

public class EventWithParameters {

    @NonNull
    private final LoadStatus eventType;
    @NonNull
    private final Map<String, Object> parameters;

    /**
     * @param eventType convenience event type object.
     * @param parameters event parameters.
     */
    public EventWithParameters(@NonNull final LoadStatus eventType,
                               @NonNull final Map<String, Object> parameters) {
        this.eventType = eventType;
        this.parameters = parameters;
    }

    /**
     * @return convenience event type object.
     */
    @NonNull
    public LoadStatus getEventType() {
        return eventType;
    }

    /**
     * @return event parameters.
     */
    @NonNull
    public Map<String, Object> getParameters() {
        return parameters;
    }

}
