/*
 * Event holding an optional path that may be null and can be replaced through its setter after
 * construction.
 */
package ru.belrolia.reader4.event.sound_player;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

public final class RequestServiceStatus extends BaseEvent {
    private @Nullable String path;

    public RequestServiceStatus(final @Nullable String path) {
        this.path = path;
    }

    public final @Nullable String getPath() { return path; }

    public final void setPath(final @Nullable String path) { this.path = path; }
}
