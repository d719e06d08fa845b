/*
 * Requests a batch of native ads for one slot and turns each returned banner into its own NativeAd
 * for the listener. The factory builds the loader with a banner count clamped to at least 1 and
 * auto play switched off. load() then builds a fresh request from that shared config and remembers
 * it in the loader field. When a result arrives, it is passed on only if that request is still the
 * one stored there, so answers from earlier calls are dropped. dispatchResult always reports a
 * list, which is empty when nothing came back.
 */
package com.my.target.nativeads;

import android.content.Context;

import com.AbstractAd;
import com.AdBundle;
import com.BannerItem;
import com.Logger;
import com.Nullable2;
import com.NonNull3;
import com.ReturnsThis;
import com.my.target.AdLoadHelper;
import com.my.target.AdRequest2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads several native ads at once and hands them to the listener as {@link NativeAd} objects
 */
public final class  NativeAdLoader extends AbstractAd {

    /**
     * Application context taken from the caller's context in the constructor; used both to start
     * requests and to build each NativeAd.
     */
    @NonNull3
    private final Context appContext;

    /**
     * Receiver of the loaded list; when it is null at delivery time the result is dropped without
     * being stored anywhere.
     */
    @Nullable2
    private NativeAdLoaderListener listener;

    /**
     * Most recent request that has not yet answered; null before the first load and again once
     * that request has answered.
     */
    @Nullable2
    private AdRequest2<AdBundle> loader;

    private NativeAdLoader(int slotId, int bannersCount, @NonNull3 Context context) {
        super(slotId, "nativeads");
        // A count of zero or below becomes 1, so newInstance(slot, 0, ctx) requests a single
        // banner rather than none.
        if(bannersCount < 1) {
            Logger.logError("NativeAdLoader: invalid bannersCount < 1, bannersCount set to 1");
            bannersCount = 1;
        }
        config.setBannersCount(bannersCount);
        // Auto play is turned off before any request is built, so every request from this loader
        // carries it disabled in the shared config.
        config.setAutoPlay(false);
        appContext = context.getApplicationContext();
        Logger.logInfo("NativeAdLoader created. Version: 5.11.7");
    }

    /**
     * Creates {@link NativeAdLoader} with defined slotId, bannersCount and context.
     * @param slotId is the slot id
     * @param bannersCount is the number of banners to request, at least 1
     * @param context is the context to create {@link NativeAdLoader} on
     * @return {@link NativeAdLoader} is the ready object for loading with the defined slotId and all provided params
     */
    @NonNull3
    public static NativeAdLoader newInstance(int slotId, int bannersCount, @NonNull3 Context context) {
        return new NativeAdLoader(slotId, bannersCount, context);
    }

    /**
     * Returns the used slotId
     */
    public int getSlotId() {
        return config.getSlotId();
    }

    /**
     * Sets the limit for caching the ads
     * @param cacheLimit is the limit for caching the ads
     */
    public void setCacheLimit(int cacheLimit) {
        config.setCacheLimit(cacheLimit);
    }

    /**
     * Sends request for loading the ads
     */
    @ReturnsThis
    @NonNull3
    public NativeAdLoader load() {
        // Each call builds a new request from the current config, so settings changed after an
        // earlier load take effect here.
        final AdRequest2<AdBundle> request = AdLoadHelper.create(config);

        // Stored before load starts, so a reply that arrives right away still matches this field.
        this.loader = request;

        request.setListener(new AdLoadHelper.AdLoadListener() {
            @Override
            public void onResult(@Nullable2 AdBundle result, @Nullable2 String error) {
                // only the latest request is delivered
                if (request == loader) {
                    // Clearing the field before dispatching makes a second callback from this same
                    // request fail the check. A load() started in the meantime has already
                    // replaced the field, so this older reply is skipped.
                    loader = null;
                    dispatchResult(result, error);
                }
            }
        }).load(appContext);
        return this;
    }

    private void dispatchResult(@Nullable2 AdBundle result, @Nullable2 String error) {
        if (listener == null)
            return;
        // A null bundle, as on a failed request, is treated the same as a bundle without banners.
        List<BannerItem> banners = (result == null) ?
                null :
                result.getBanners();

        // The error text is never passed on; a failure and an empty answer both reach the listener
        // as an empty list.
        if ((banners == null) || banners.size() < 1) {
            listener.onBannersLoaded(new ArrayList<NativeAd>());
            return;
        }

        ArrayList<NativeAd> models = new ArrayList<>();
        for (BannerItem banner : banners) {
            // One NativeAd is built per banner, so three banners give the listener three separate
            // objects, each with the slot, section and category from this loader's config.
            NativeAd model = new NativeAd(config.getType(), appContext);
            model.setSlotId(config.getSlotId());
            model.setSection(config.getSection());
            model.setCategory(config.getCategory());
            model.setBanner(banner);

            models.add(model);
        }
        listener.onBannersLoaded(models);
    }

    /**
     * Sets the NativeAdLoaderListener to receive the loaded ads
     * @param listener is the listener we want to set for {@link NativeAdLoader}
     * @return {@link NativeAdLoader} as the object which has a defined listener
     */
    @NonNull3
    @ReturnsThis
    public NativeAdLoader setListener(@Nullable2 NativeAdLoaderListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Callback listener for the {@link NativeAdLoader}
     */
    public interface NativeAdLoaderListener {

        /**
         * Called when the ads are loaded; the list is empty if there is no ad
         * @param ads list of loaded ads
         */
        void onBannersLoaded(@NonNull3 List<NativeAd> ads);
    }
}
