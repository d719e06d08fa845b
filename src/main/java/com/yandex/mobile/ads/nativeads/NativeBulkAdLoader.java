/*
 * Loads several native ads in one request through a NativeAdLoadingManager that this loader
 * creates and owns. Cancel and listener calls go straight to that manager. Each loadAds call
 * builds fresh AdLoadParams from the stored application context and asks the manager for a BULK
 * load of kind AD with the requested count.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.impl.AdKind;
import com.yandex.mobile.ads.impl.AdLoadParams;
import com.yandex.mobile.ads.impl.LoadType;

/**
 * Bulk loader of native ads from Yandex Mobile Ads.
 */
public class NativeBulkAdLoader {
    
    @NonNull private final NativeAdLoadingManager loader;
    @NonNull private final Context appContext;
    
    public NativeBulkAdLoader(@NonNull final Context context) {
        // Only the application context is kept, so the loader does not retain the Activity or
        // other context it was given.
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
     * Loads a batch of ads using supplied configuration.
     *
     * @param requestConfiguration a set of attributes describing the ad to load.
     * @param adsLoadCount a number of ads requested.
     */
    public void loadAds(
            @NonNull final NativeAdRequestConfiguration requestConfiguration,
            final int adsLoadCount) {
        // Parameters are built per call, so separate loads share no parameter object.
        final AdLoadParams context = new AdLoadParams(appContext);
        loader.load(requestConfiguration, LoadType.BULK, AdKind.AD, context, adsLoadCount);
    }
    
    /**
     * Sets the listener notified about bulk load results.
     */
    public void setNativeBulkAdLoadListener(@Nullable final NativeBulkAdLoadListener listener) {
        loader.setListener(listener);
    }
    
}
