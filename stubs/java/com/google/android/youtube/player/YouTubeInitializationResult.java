/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
 * registry serves: only the members the app calls. The API plays through the YouTube app's
 * service; this machine has none, so every player reports SERVICE_MISSING, and the app's
 * YoutubeActivity then hands the video to its web player (WebYoutubeActivity).
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    /** Installing the YouTube app is the only cure, and there is none to install here. */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
