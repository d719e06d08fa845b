/*
 * Stand-in for the YouTube Android Player API's base activity (not served by any registry): a
 * plain Activity, the base the app's BaseYoutubeActivity extends.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
