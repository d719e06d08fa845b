/*
 * Mutable snapshot of the sound player service's status: the current and previous track path, the
 * title, duration, position and service state. Times start as ExoPlayer's C.TIME_UNSET, meaning
 * unknown, and the state starts as NOT_INIT. clearValues returns every field to these same
 * starting values, so one instance can be reused between answers.
 */
package ru.belrolia.reader4.event.sound_player;

import com.google.android.exoplayer2.C;
import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader4.constant.MusicConstants;
import ru.belrolia.reader4.event.BaseEvent;

public final class ServiceStatusAnswer extends BaseEvent {

    public static final int $stable = 8;
    private long duration = C.TIME_UNSET;
    private long position = C.TIME_UNSET;
    private MusicConstants.STATE_SERVICE state = MusicConstants.STATE_SERVICE.NOT_INIT;
    private String path = null;
    private String prevPath = null;
    private String currentTitle = null;

    /**
     * This must mirror the field initializers. A field added without a reset here would carry
     * stale data into the next reuse.
     */
    public final void clearValues() {
        currentTitle = null;
        duration = C.TIME_UNSET;
        position = C.TIME_UNSET;
        state = MusicConstants.STATE_SERVICE.NOT_INIT;
        path = null;
        prevPath = null;
    }

    public final String getCurrentTitle() {
        return currentTitle;
    }

    public final long getDuration() {
        return duration;
    }

    public final String getPath() {
        return path;
    }

    public final long getPosition() {
        return position;
    }

    public final String getPrevPath() {
        return prevPath;
    }

    public final MusicConstants.STATE_SERVICE getState() {
        return state;
    }

    public final void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final void setPrevPath(String prevPath) {
        this.prevPath = prevPath;
    }

    /**
     * Only state rejects null. The path, previous path and title setters accept null, matching the
     * null those fields start with and return to in clearValues.
     */
    public final void setState(MusicConstants.STATE_SERVICE state) {
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.state = state;
    }
}
