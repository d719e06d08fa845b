/*
 * Runnable that the load controller posts to the main looper to deliver one load failure. Under
 * the controller's lock it calls the failure method of each registered listener, single, bulk and
 * slider in that order, then signals load completion.
 */
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequestError;

class AdFailureNotifier implements Runnable {

    public final AdRequestError error;
    public final NativeAdLoadController owner;

    public AdFailureNotifier(NativeAdLoadController owner, AdRequestError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // Same monitor as the controller's setters, so the accessors, which do not lock, read
        // consistent listeners.
        synchronized (NativeAdLoadController.getLock(owner)) {
            if (NativeAdLoadController.getAdLoadListener(owner) != null) {
                NativeAdLoadController.getAdLoadListener(owner).onAdFailedToLoad(this.error);
            }

            if (NativeAdLoadController.getBulkAdLoadListener(owner) != null) {
                NativeAdLoadController.getBulkAdLoadListener(owner).onAdsFailedToLoad(this.error);
            }

            if (NativeAdLoadController.getSliderAdLoadListener(owner) != null) {
                NativeAdLoadController.getSliderAdLoadListener(owner).onSliderAdFailedToLoad(this.error);
            }

            ((NativeAdLoadManager) NativeAdLoadController.getEventReporter(owner)).onLoadFinished();
        }
    }
}
