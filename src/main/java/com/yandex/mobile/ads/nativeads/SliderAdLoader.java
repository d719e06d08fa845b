/*
 * Loads one slider ad, whose SliderAd exposes a list of native ads, through a
 * NativeAdLoadingManager owned by this loader. It follows the same pattern as the bulk loader but
 * calls the manager's loadSlider with LoadType.SLIDER and AdKind.AD and passes no count. Results
 * reach the SliderAdLoadListener registered on that manager.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdKind;
import com.yandex.mobile.ads.impl.AdLoadParams;
import com.yandex.mobile.ads.impl.LoadType;

/**
 * Loader of slider native ads from Yandex Mobile Ads.
 */
public class SliderAdLoader {

    @NonNull3
    private final NativeAdLoadingManager loader;
    @NonNull3
    private final Context appContext;

    /**
     * Creates instance of SliderAdLoader for the given {@link Context}.
     *
     * @param context Context, needed for initializing internal components.
     */
    public SliderAdLoader(@NonNull3 Context context) {
        // Stores the application context instead of the one passed in and builds the manager on
        // it, so both share one long-lived context.
        appContext = context.getApplicationContext();
        loader = new NativeAdLoadingManager(appContext);
    }

    /**
     * Cancels the ongoing load.
     */
    public void cancelLoading() {
        loader.cancel();
    }

    /**
     * Loads a slider ad using supplied configuration.
     *
     * @param requestConfiguration a set of attributes describing the ad to load.
     */
    public void loadSlider(@NonNull3 final NativeAdRequestConfiguration requestConfiguration) {
        final AdLoadParams context = new AdLoadParams(appContext);
        // Fresh AdLoadParams on every call keep separate slider loads from sharing parameter
        // state.
        loader.loadSlider(requestConfiguration, LoadType.SLIDER, AdKind.AD, context);
    }

    /**
     * Sets the listener notified about slider load results.
     */
    public void setSliderAdLoadListener(@Nullable2 SliderAdLoadListener listener) {
        loader.setListener(listener);
    }
    
}
