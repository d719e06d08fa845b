/*
 * Main-thread task that delivers one loaded video ad to the listener a VideoAdLoaderListener
 * currently holds. It passes the raw ad first, then the list of parsed video ads.
 */
package com.yandex.mobile.ads.video;

import com.yandex.mobile.ads.impl.LoadedVideoAd;

class VideoAdLoadedTask implements Runnable {
    public final LoadedVideoAd loadedAd;
    public final VideoAdLoaderListener requestListener;

    public VideoAdLoadedTask(VideoAdLoaderListener requestListener, LoadedVideoAd loadedVideoAd) {
        this.requestListener = requestListener;
        this.loadedAd = loadedVideoAd;
    }

    @Override
    public void run() {
        // Holding that listener's lock stops setListener from swapping the listener between the
        // null check and the two calls.
        synchronized (VideoAdLoaderListener.getLock(this.requestListener)) {
            if (VideoAdLoaderListener.getListener(this.requestListener) != null) {
                VideoAdLoaderListener.getListener(this.requestListener).onRawVideoAdLoaded(this.loadedAd.getRawVideoAd());
                VideoAdLoaderListener.getListener(this.requestListener).onVideoAdLoaded(this.loadedAd.getVideoAdResponse().getVideoAds());
            }
        }
    }
}
