package ru.belrolia.reader4.constant;

/**
 * Constants of the sound player service: the states its status answer and the player screens
 * read (not started yet, preparing a track, playing, paused).
 */
public final class MusicConstants {

    private MusicConstants() {
    }

    public enum STATE_SERVICE {
        NOT_INIT,
        PREPARE,
        PLAY,
        PAUSE
    }
}
