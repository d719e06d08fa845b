package ru.belrolia.reader5.activity;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * An audio track whose playback head moves with the clock while it plays, as a device's does;
 * Robolectric's own counts each written frame as played at once, so a player is at the end of
 * what it has received before anyone can pause it.
 */
@Implements(AudioTrack.class)
public class ClockedAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;

    /** The time played before the last start, and when it started (-1 while not playing). */
    private long playedMs;
    private long playingSinceMs = -1;

    @Implementation
    @Override
    protected void play() {
        super.play();
        playingSinceMs = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void pause() {
        if (playingSinceMs >= 0) {
            playedMs += SystemClock.uptimeMillis() - playingSinceMs;
            playingSinceMs = -1;
        }
        Shadow.directlyOn(track, AudioTrack.class, "pause");
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedMs = 0;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long ms = playedMs + (playingSinceMs < 0 ? 0 : SystemClock.uptimeMillis() - playingSinceMs);
        return (int) Math.min(super.getPlaybackHeadPosition(), ms * track.getSampleRate() / 1000);
    }
}
