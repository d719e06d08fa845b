/*
 * Turns a player position and duration into seek bar data: duration text, position text and a
 * whole-number percent.
 */
package com;

public abstract class PlaybackProgressFactory {
    public static final PlayerSeekBarInfo createPlaybackProgress(long position, long duration) {
        String formattedPosition;
        int percent;
        // -9223372036854775807L marks an unset time
        if (position == -9223372036854775807L || position == 0 || duration == 0 || duration == -9223372036854775807L) {
            percent = 0;
            formattedPosition = "00:00:00";
        } else {
            long onePercent = duration / 100;
            // Divides the position by one percent of the duration, e.g. 50000 of 250000 gives
            // 50000 / 2500 = 20. Under 100, onePercent is 0, so position * 100 / duration is used
            // instead, e.g. 30 of 60 gives 50.
            percent = onePercent == 0 ? (int) (position * 100 / duration) : (int) (position / onePercent);
            formattedPosition = TimeFormatter.format(position);
        }
        return new PlayerSeekBarInfo(TimeFormatter.format(duration), formattedPosition, percent);
    }
}
