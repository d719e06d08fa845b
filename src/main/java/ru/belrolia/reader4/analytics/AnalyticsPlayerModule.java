/*
 * Acts as a process-wide singleton that pairs audio start and stop calls, so each listening
 * session logs one "AudioListened" event bucketed by the playback position at stop. sendStartEvent
 * arms a session, and sendStopEvent logs at most once per start and then re-arms.
 */
package ru.belrolia.reader4.analytics;

import com.google.android.exoplayer2.ExoPlayer;

import ru.belrolia.reader4.ReaderApp;

public enum AnalyticsPlayerModule {

    INSTANCE;
    private boolean isRadio = false;
    private boolean didStartEventSend = false;
    private boolean didStopEventSend = false;

    public void sendStartEvent(boolean isRadio){
        // Ignores repeated starts before a stop, keeping the first isRadio value.
        if (!didStartEventSend) {
            this.isRadio = isRadio;
            didStopEventSend = false;
            didStartEventSend = true;
        }
    }

    public void sendStopEvent(ExoPlayer player){
        if (!didStopEventSend && player != null) {
            long currentPosition = player.getCurrentPosition();
            String class_name = null;
            // Checks the thresholds in milliseconds from the largest down. For example, 400000 ms
            // passes the 300000 check and logs "l10min", and anything under 60000 logs "l1min".
            if (currentPosition >= 1800000L) {
                class_name = "m30min";
            } else if (currentPosition >= 600000L) {
                class_name = "l30min";
            } else if (currentPosition >= 300000L) {
                class_name = "l10min";
            } else if (currentPosition >= 180000L) {
                class_name = "l5min";
            } else if (currentPosition >= 120000L) {
                class_name = "l3min";
            } else if (currentPosition >= 60000L) {
                class_name = "l2min";
            } else {
                class_name = "l1min";
            }
            AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance2(), "AudioListened",
                    new AnalyticsEvent.Builder()
                            .putExtra("Stopped", class_name)
                            .build());
            didStopEventSend = true;
        }
        // Clears the start flag even when nothing was logged, such as with a null player, so the
        // next start is accepted.
        didStartEventSend = false;
    }
}
