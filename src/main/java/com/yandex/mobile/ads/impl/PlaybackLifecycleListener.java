/*
 * Declares callbacks for playback start, stop and release.
 */
package com.yandex.mobile.ads.impl;

public interface PlaybackLifecycleListener {

    void onStart();

    void onStop();

    void onRelease();

}
