/*
 * Immutable event requesting a new playback speed. The float is passed through without any check,
 * so any range limits lie with the receiver.
 */
package ru.belrolia.reader4.event.sound_player;

import ru.belrolia.reader4.event.BaseEvent;

public final class ChangePlaybackSpeed extends BaseEvent {

    public static final int $stable = 8;
    private final float playbackSpeed;

    public ChangePlaybackSpeed(float pPlaybackSpeed) {
        super();
        playbackSpeed = pPlaybackSpeed;
    }

    public final float getPlaybackSpeed() {
        return playbackSpeed;
    }
}
