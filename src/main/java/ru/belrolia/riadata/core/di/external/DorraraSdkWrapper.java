/*
 * Contract for reporting what the user reads or plays. Article opens carry an id and a title. The
 * twelve playback calls all take the same content id, title and long timestamp, and differ only in
 * media kind and event.
 */
package ru.belrolia.riadata.core.di.external;

import android.content.Context;

/**
 * Sends content-view events to Dorrara. Audio, live audio and video each get their own start,
 * heartbeat, pause and stop call.
 */
public interface DorraraSdkWrapper {
    void init(Context context);

    /**
     * Unlike the playback events, an article open carries no timestamp.
     */
    void sendArticleOpened(String articleId, String title);

    void sendHeartbeatAudio(String contentId, String contentTitle, long timestamp);

    void sendHeartbeatLiveAudio(String contentId, String contentTitle, long timestamp);

    void sendHeartbeatVideo(String contentId, String contentTitle, long timestamp);

    void sendPauseAudio(String contentId, String contentTitle, long timestamp);

    void sendPauseLiveAudio(String contentId, String contentTitle, long timestamp);

    void sendPauseVideo(String contentId, String contentTitle, long timestamp);

    void sendStartAudio(String contentId, String contentTitle, long timestamp);

    void sendStartLiveAudio(String contentId, String contentTitle, long timestamp);

    void sendStartVideo(String contentId, String contentTitle, long timestamp);

    void sendStopAudio(String contentId, String contentTitle, long timestamp);

    void sendStopLiveAudio(String contentId, String contentTitle, long timestamp);

    void sendStopVideo(String contentId, String contentTitle, long timestamp);
}
