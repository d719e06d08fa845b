/*
 * Fires tracking for a media playhead from one stats holder. On each new playhead position it
 * sends every periodic PlayheadStat whose window and period match that position, then removes and
 * sends, in one batch, the pending cues whose time has been reached. Both lists are built once in
 * the constructor and stay private to this object. pendingStats only shrinks, and only from its
 * end.
 */
package com;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import androidx.annotation.NonNull;

public class PlayheadTracker {

    @NonNull
    private final ArrayList<PlayheadStat> playheadStats;

    @NonNull
    private final ArrayList<Cue> pendingStats;

    private int lastPlayhead = -1;

    private PlayheadTracker(@NonNull com.my.target.u2beu2be stats) {
        ArrayList<PlayheadStat> playheadStats = new ArrayList<PlayheadStat>();
        // Only PlayheadStat items are kept; any other StringPairItem returned for
        // "playheadTimerValue" is dropped here and never sent.
        for (StringPairItem stat : stats.ʾˆˆˆʾ("playheadTimerValue")) {
            if (stat instanceof PlayheadStat) {
                playheadStats.add((PlayheadStat) stat);
            }
        }
        this.playheadStats = playheadStats;
        pendingStats = new ArrayList<Cue>();
        // pendingStats is passed to stats.ʽ straight after creation, and nothing else in this
        // class adds to it.
        stats.ʽ(pendingStats);
    }

    private void sendPlayheadStat(int playhead, @NonNull PlayheadStat stat, @NonNull Context context) {
        int start = stat.getStart();
        int end = stat.getEnd();
        // The start is inclusive and an end of 0 means no upper bound; for start 5 and end 0,
        // every playhead from 5 upward passes this check.
        if (playhead < start || (end != 0 && playhead > end)) {
            return;
        }

        int diff = playhead - start;
        // Sends on start and every period after it: with start 5 and period 10 it fires at 5, 15
        // and 25. A period of 0 makes the int modulo throw ArithmeticException.
        if (diff % stat.getPeriod() == 0) {
            // Each send substitutes the current playhead for the [CONTENTPLAYHEAD] macro, and an
            // empty URL is skipped.
            String url = stat.getValue().replace("[CONTENTPLAYHEAD]", String.valueOf(playhead));
            if (!TextUtils.isEmpty(url)) {
                com.my.target.u2bdu2ce.ˉ(url, context);
            }
        }
    }

    @NonNull
    public static PlayheadTracker newInstance(@NonNull com.my.target.u2beu2be statsHolder) {
        return new PlayheadTracker(statsHolder);
    }

    public void onPlayheadChanged(int playhead, int duration, @NonNull Context context) {
        // Repeated and negative positions are ignored. Because lastPlayhead starts at -1, the
        // first report of 0 still gets through.
        if (duration < 0 || playhead < 0 || playhead == lastPlayhead) {
            return;
        }
        lastPlayhead = playhead;

        // Playhead 0 skips the periodic stats, but cues timed at 0 or earlier are still sent
        // below.
        if (!playheadStats.isEmpty() && playhead != 0) {
            for (PlayheadStat stat : playheadStats) {
                sendPlayheadStat(playhead, stat, context);
            }
        }

        // Take the cues at the end of the list that the playhead has reached and send them together
        final ArrayList<StringPairItem> cues = new ArrayList<StringPairItem>();
        // Only the end of the list is checked. With times [30, 10, 20] at playhead 25, 20 and 10
        // are removed and 30 stops the loop; a cue therefore stays unsent until every cue after it
        // has been reached.
        while (!pendingStats.isEmpty() && pendingStats.get(pendingStats.size() - 1).getTime() <= playhead) {
            cues.add(pendingStats.remove(pendingStats.size() - 1));
        }
        if (!cues.isEmpty()) {
            com.my.target.u2bdu2ce.ʽ(cues, context);
        }
    }
}
