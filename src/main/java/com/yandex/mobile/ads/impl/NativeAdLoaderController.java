/*
 * Runs one native ad load for an InterstitialAdRequest that is held only weakly, and hands the
 * loaded ad back as an InterstitialAdResponse. initialize(Context, config) stores the config and
 * starts NativeAdLoader with two inner callbacks. NativeAdLoadListener records the loaded ad and
 * notifies the request. AdResponseHandler registers and tracks the raw response through Tracker2.
 * release delivers the result only when the request, the config and the ad are all present, and
 * clears them first so the result goes out once. initialize(Context) marks the controller
 * cancelled; after that no load starts and load callbacks are ignored.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.yandex.mobile.ads.nativeads.NativeAd;

import java.lang.ref.WeakReference;

public class NativeAdLoaderController implements SdkInitializer {

    private final RequestStore requestStore;

    private final Tracker2 tracker;

    private final NativeAdLoader nativeAdLoader;

    /**
     * A weak reference, so the controller does not keep the request alive; once the request is
     * collected, callbacks and release do nothing.
     */
    private final WeakReference<InterstitialAdRequest> adRequestReference;

    /**
     * Set only by initialize(Context) and never reset, so cancelling is final for this instance.
     */
    private boolean cancelled;

    private AdRequestConfig<String> adRequestConfig;

    private NativeAd nativeAd;

    public final class AdResponseHandler implements AdResponseCallback {

        private final Context context;

        private final AdRequestConfig adRequestConfig;

        public AdResponseHandler(Context context, AdRequestConfig adRequestConfig) {
            this.context = context.getApplicationContext();
            this.adRequestConfig = adRequestConfig;
        }

        @Override
        public final void onAdError(AdError error) {
            // An error is still tracked, but with no response listener.
            trackResponse(null);
        }

        @Override
        public final void onResponse(NativeAdResponse nativeAdResponse) {
            trackResponse(new ResponseTrackingListener(nativeAdResponse));
        }

        private void trackResponse(AdTrackingRegistry.AdTrackingListener listener) {
            // Registration with the request store comes before tracking, using the same context
            // and config.
            tracker.register(this.context, this.adRequestConfig, requestStore);
            tracker.track(this.context, this.adRequestConfig, listener);
        }
    }

    public NativeAdLoaderController(InterstitialAdRequest request) {
        this.adRequestReference = new WeakReference<>(request);
        Context context = request.getContext();
        AdInteractionTracker adInteractionTracker = request.getAdInteractionTracker();
        this.requestStore = new RequestStore(adInteractionTracker);
        EventTimer eventTimer = request.getEventTimer();
        this.tracker = new Tracker2(adInteractionTracker);
        this.nativeAdLoader = new NativeAdLoader(context, adInteractionTracker, eventTimer);
    }

    @Override
    public void initialize(Context context, AdRequestConfig<String> adRequestConfig) {
        // A cancelled controller ignores new load requests entirely.
        if (!this.cancelled) {
            this.adRequestConfig = adRequestConfig;
            this.nativeAdLoader.load(adRequestConfig, new NativeAdLoadListener(), new AdResponseHandler(context, adRequestConfig));
        }
    }

    @Override
    public boolean isInitialized() {
        // True only while the request object is still reachable and reports itself active; it says
        // nothing about load progress.
        InterstitialAdRequest mAdRequest = this.adRequestReference.get();
        return mAdRequest != null && mAdRequest.isActive();
    }

    @Override
    public void release() {
        InterstitialAdRequest mAdRequest = this.adRequestReference.get();
        // Needs a live request, a stored config and a loaded ad; with any of them missing, the
        // call does nothing.
        if (mAdRequest != null && this.adRequestConfig != null && this.nativeAd != null) {
            InterstitialAdResponse response = new InterstitialAdResponse(
                    new InterstitialAdResponse.Builder(this.adRequestConfig).withNativeAd(this.nativeAd));
            // Both fields are cleared before onResult, so a second release, even one made from
            // inside onResult, finds them null and delivers nothing.
            this.adRequestConfig = null;
            this.nativeAd = null;
            mAdRequest.onResult(response);
        }
    }

    @Override
    public void initialize(Context context) {
        // Also drops any config or ad already stored, so a later release cannot deliver them.
        this.cancelled = true;
        this.adRequestConfig = null;
        this.nativeAd = null;
    }

    public final class NativeAdLoadListener implements NativeAdLoader.Listener {
        private NativeAdLoadListener() {
        }

        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            InterstitialAdRequest mAdRequest = adRequestReference.get();
            // The ad is kept only if the controller is not cancelled and the request is still
            // alive; otherwise it is discarded.
            if (!cancelled && mAdRequest != null) {
                NativeAdLoaderController.this.nativeAd = nativeAd;
                mAdRequest.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(AdError adError) {
            InterstitialAdRequest mAdRequest = adRequestReference.get();
            if (!cancelled && mAdRequest != null) {
                // Clears any earlier ad, so a release after a failure delivers nothing.
                NativeAdLoaderController.this.nativeAd = null;
                mAdRequest.onError(adError);
            }
        }
    }
}
