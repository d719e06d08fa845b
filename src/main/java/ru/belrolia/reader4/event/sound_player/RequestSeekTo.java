/*
 * Event asking the sound player to seek the track at the given path to the given position. The
 * constructor and the setter require a non-null path, while the seek value is taken without any
 * range check.
 */
package ru.belrolia.reader4.event.sound_player;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.event.BaseEvent;

public final class RequestSeekTo extends BaseEvent {

    public static final int $stable = 8;
    private String path;
    private long seekTo;

    public RequestSeekTo(String path, long seekTo) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        this.seekTo = seekTo;
    }

    public final String getPath() {
        return path;
    }

    public final long getSeekTo() {
        return seekTo;
    }

    public final void setPath(String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    public final void setSeekTo(long seekTo) {
        this.seekTo = seekTo;
    }
}
