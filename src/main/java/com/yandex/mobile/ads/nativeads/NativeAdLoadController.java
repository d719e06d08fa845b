/*
 * Routes the outcome of a native ad load to the listeners the caller registered. Each notify
 * method first records the result through the ReportSender on the calling thread, then posts a
 * callback to the main looper, so listeners always run on the UI thread. The listener fields are
 * written and read under one shared lock, which AdFailureNotifier also takes through the static
 * accessors, so a listener set or cleared during delivery is seen either before or after the
 * change. After every delivery, success or failure, the event reporter is told the load finished.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.impl.AdError;
import com.yandex.mobile.ads.impl.AdInteractionTracker;
import com.yandex.mobile.ads.impl.AdLoadFinishListener;
import com.yandex.mobile.ads.impl.AdTrackingRegistry;
import com.yandex.mobile.ads.impl.EventTimer;
import com.yandex.mobile.ads.impl.ReportSender;

import java.util.List;

public class NativeAdLoadController {
    /**
     * Every delivered callback casts this to NativeAdLoadManager to call onLoadFinished, so at
     * runtime it must be one.
     */
    @NonNull3
    private final AdLoadFinishListener eventReporter;
    /**
     * Receives single-ad results and also failures; when null the result is dropped, but
     * onLoadFinished still fires.
     */
    @Nullable2
    private NativeAdLoadListener adLoadListener;
    @Nullable2
    private SliderAdLoadListener sliderAdLoadListener;
    @Nullable2
    private NativeBulkAdLoadListener bulkAdLoadListener;
    @NonNull3
    private final Handler mainHandler;
    /**
     * Guards the three listener fields and the posted delivery runnables; getLock exposes it so
     * AdFailureNotifier holds the same monitor.
     */
    private final Object lock = new Object();
    @NonNull3
    private final ReportSender loader;

    public NativeAdLoadController(@NonNull3 final Context context, @NonNull3 final EventTimer eventTimer,
                                  @NonNull3 final AdLoadFinishListener eventReporter) {
        this.eventReporter = eventReporter;
        // Bound to the main looper, so posted runnables run on the UI thread whichever thread
        // calls a notify method; cancelPendingCallbacks clears this queue.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loader = new ReportSender(context, eventTimer);
    }

    /**
     * These static accessors let AdFailureNotifier reach private state; they read without locking,
     * so callers hold the lock themselves, as AdFailureNotifier does.
     */
    public static Object getLock(NativeAdLoadController controller) {
        return controller.lock;
    }

    public static NativeAdLoadListener getAdLoadListener(NativeAdLoadController controller) {
        return controller.adLoadListener;
    }

    public static AdLoadFinishListener getEventReporter(NativeAdLoadController controller) {
        return controller.eventReporter;
    }

    public static NativeBulkAdLoadListener getBulkAdLoadListener(NativeAdLoadController controller) {
        return controller.bulkAdLoadListener;
    }

    public static SliderAdLoadListener getSliderAdLoadListener(NativeAdLoadController controller) {
        return controller.sliderAdLoadListener;
    }

    /**
     * Passes the ad to the report sender
     */
    public void reportEvent(@NonNull3 final AdInteractionTracker ad) {
        loader.setAdConfiguration(ad);
    }

    /**
     * Passes the tracking listener to the report sender
     */
    public void reportRequestEvent(@NonNull3 AdTrackingRegistry.AdTrackingListener adTrackingListener) {
        loader.setReportListener(adTrackingListener);
    }

    /**
     * Set a listener for the loading process
     *
     * @param adLoadListener listener
     */
    public void setAdLoadListener(@Nullable2 NativeAdLoadListener adLoadListener) {
        // Taken under the lock so the change never interleaves with a callback reading the field;
        // passing null stops later deliveries to this listener.
        synchronized (lock) {
            this.adLoadListener = adLoadListener;
        }
    }

    /**
     * Set a listener for ads loading process
     *
     * @param bulkAdLoadListener listener
     */
    public void setBulkAdLoadListener(NativeBulkAdLoadListener bulkAdLoadListener) {
        synchronized (lock) {
            this.bulkAdLoadListener = bulkAdLoadListener;
        }
    }

    /**
     * Set a listener for slider ad loading process
     *
     * @param sliderAdLoadListener listener
     */
    public void setSliderAdLoadListener(@Nullable2 SliderAdLoadListener sliderAdLoadListener) {
        synchronized (lock) {
            this.sliderAdLoadListener = sliderAdLoadListener;
        }
    }

    /**
     * Removes all callbacks that are still waiting to be delivered.
     */
    public void cancelPendingCallbacks() {
        // A null token removes every pending runnable on this handler, so a cancelled load
        // produces neither listener calls nor onLoadFinished, although the report was already
        // sent.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A method to notify the listener on the main thread that the ad has been loaded.
     *
     * @param nativeAd {@link NativeAd}
     */
    public void notifyAdLoaded(@NonNull3 final NativeAd nativeAd) {
        // Reported synchronously before posting, so the success is recorded even if the callback
        // is cancelled before it runs.
        loader.reportSuccess();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener read, its call and the finish signal all happen under the lock as
                // one step relative to the setters.
                synchronized (lock) {
                    // Checked when the runnable runs, not when it is posted, so a listener set
                    // after notifyAdLoaded but before delivery still gets the ad.
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded(nativeAd);
                    }

                    ((NativeAdLoadManager) eventReporter).onLoadFinished();
                }
            }
        });
    }

    /**
     * A method to notify the listener on the main thread that ads have been loaded.
     *
     * @param nativeAds list of {@link NativeAd}
     */
    public void notifyAdsLoaded(@NonNull3 final List<NativeAd> nativeAds) {
        loader.reportSuccess();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Only the bulk listener hears about a list result; the single-ad listener is
                    // not called even if set, and an empty list is passed on unchanged.
                    if (bulkAdLoadListener != null) {
                        bulkAdLoadListener.onAdsLoaded(nativeAds);
                    }

                    ((NativeAdLoadManager) eventReporter).onLoadFinished();
                }
            }
        });
    }

    /**
     * A method to notify the listener on the main thread that the slider ad has been loaded.
     *
     * @param nativeAd {@link SliderAd}
     */
    public void notifySliderAdLoaded(@NonNull3 final SliderAd nativeAd) {
        loader.reportSuccess();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Only the slider listener receives a slider ad; the other two listeners are
                    // not called.
                    if (sliderAdLoadListener != null) {
                        sliderAdLoadListener.onSliderAdLoaded(nativeAd);
                    }

                    ((NativeAdLoadManager) eventReporter).onLoadFinished();
                }
            }
        });
    }

    /**
     * A method to notify the listeners that the ad failed to load.
     *
     * @param adError the error that occurred while loading
     */
    public void notifyAdLoadFailed(@NonNull3 final AdError adError) {
        // Unlike success, failure is reported with the AdError itself, then copied into the public
        // AdRequestError with the same code and description.
        loader.reportError(adError);
        final AdRequestError adRequestError = new AdRequestError(adError.getCode(), adError.getDescription());
        // The fan-out lives in AdFailureNotifier, which tells every registered listener type, not
        // just one.
        mainHandler.post(new AdFailureNotifier(this, adRequestError));
    }
}
