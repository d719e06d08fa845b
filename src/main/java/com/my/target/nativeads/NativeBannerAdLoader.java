/*
 * Requests a batch of native banner ads for one slot and turns each returned banner into its own
 * NativeBannerAd for the listener. The factory clamps the banner count to at least 1 and turns
 * auto play off in the shared config. load() builds a fresh request from that config and keeps it
 * in the loader field, and a result is passed on only if its request is still the one stored
 * there. dispatchResult always hands the listener a list, which is empty on failure or when no
 * banners came back.
 */
package com.my.target.nativeads;

import android.content.Context;

import com.AbstractAd;
import com.AdBundle;
import com.Logger;
import com.Nullable2;
import com.NonNull3;
import com.ReturnsThis;
import com.BannerItem;
import com.my.target.AdLoadHelper;
import com.my.target.AdRequest2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads several native banner ads at once and hands them to the listener as {@link NativeBannerAd} objects
 */
public final class NativeBannerAdLoader extends AbstractAd {

    /**
     * Application context taken from the caller's context; used to start requests and to build
     * each NativeBannerAd.
     */
    @NonNull3
    private final Context appContext;

    /**
     * Receiver of the loaded list, set by setListener; when it is null at delivery time the result
     * is dropped.
     */
    @Nullable2
    private NativeBannerAdLoaderListener adLoader;

    /**
     * Most recent request that has not yet answered; null before the first load and again after
     * its answer.
     */
    @Nullable2
    private AdRequest2<AdBundle> loader;

    private NativeBannerAdLoader(int slotId, int bannersCount, @NonNull3 Context context) {
        super(slotId, "nativebanner");
        // A count of zero or below becomes 1, so newInstance(slot, -3, ctx) still requests one
        // banner.
        if(bannersCount < 1) {
            Logger.logError("NativeBannerAdLoader: invalid bannersCount < 1, bannersCount set to 1");
            bannersCount = 1;
        }
        config.setBannersCount(bannersCount);
        config.setAutoPlay(false);
        appContext = context.getApplicationContext();
        Logger.logInfo("NativeBannerAdLoader created. Version: 5.11.7");
    }

    /**
     * Creates {@link NativeBannerAdLoader} with defined slotId, bannersCount and context.
     * @param slotId is the slot id
     * @param bannersCount is the number of banners to request, at least 1
     * @param context is the context to create {@link NativeBannerAdLoader} on
     * @return {@link NativeBannerAdLoader} is the ready object for loading with the defined slotId and all provided params
     */
    @NonNull3
    public static NativeBannerAdLoader newInstance(int slotId, int bannersCount, @NonNull3 Context context) {
        return new NativeBannerAdLoader(slotId, bannersCount, context);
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
    public NativeBannerAdLoader load() {
        // Built from the current config, so settings changed since an earlier load apply to this
        // request.
        final AdRequest2<AdBundle> request = AdLoadHelper.create(config);

        // Stored before load starts, so an immediate reply already matches this field.
        this.loader = request;

        request.setListener(new AdLoadHelper.AdLoadListener() {
            @Override
            public void onResult(@Nullable2 AdBundle result, @Nullable2 String error) {
                // only the latest request is delivered
                if (request == loader) {
                    // Cleared before dispatching, so a second callback from the same request fails
                    // the check. An older request whose reply arrives after a newer load() is
                    // skipped.
                    loader = null;
                   dispatchResult(result, error);
                }
            }
        }).load(appContext);
        return this;
    }

    /**
     * Sets the NativeBannerAdLoaderListener to receive the loaded ads
     * @param listener is the listener we want to set for {@link NativeBannerAdLoader}
     * @return {@link NativeBannerAdLoader} as the object which has a defined listener
     */
    @NonNull3
    @ReturnsThis
    public NativeBannerAdLoader setListener(@Nullable2 NativeBannerAdLoaderListener listener) {
        this.adLoader = listener;
        return this;
    }

    private void dispatchResult(@Nullable2 AdBundle result, @Nullable2 String error) {
        if (adLoader == null)
            return;
        // A null bundle, as on a failed request, is handled the same as one without banners.
        List<BannerItem> banners = (result == null) ?
                null :
                result.getBanners();

        // The error text is not passed on; failures and empty answers both reach the listener as
        // an empty list.
        if ((banners == null) || banners.size() < 1) {
            adLoader.onBannersLoaded(new ArrayList<NativeBannerAd>());
            return;
        }

        ArrayList<NativeBannerAd> ads = new ArrayList<>();
        for (BannerItem banner : banners) {
            // One NativeBannerAd is built per banner, so two banners give the listener two
            // separate ads, each with the section and category from this loader's config and its
            // own engine from setBanner.
            NativeBannerAd ad = new NativeBannerAd(config.getType(), appContext);
            ad.setCacheLimit(config.getCacheLimit());
            ad.setSection(config.getSection());
            ad.setCategory(config.getCategory());
            ad.setBanner(banner);

            ads.add(ad);
        }
        adLoader.onBannersLoaded(ads);
    }

    /**
     * Callback listener for the {@link NativeBannerAdLoader}
     */
    public interface NativeBannerAdLoaderListener {
        /**
         * Called when the ads are loaded; the list is empty if there is no ad
         * @param ads list of loaded ads
         */
        void onBannersLoaded(@NonNull3 List<NativeBannerAd> ads);
    }
}
