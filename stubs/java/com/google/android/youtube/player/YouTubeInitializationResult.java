/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * registry serves: only the members the app calls. The API plays through the YouTube app's
 * service; this machine has none, so every player reports SERVICE_MISSING, and the app's
 * YoutubeActivity then hands the video to its web player (WebYoutubeActivity).
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
