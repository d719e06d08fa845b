/*
 * Resolves video ads in rounds. VideoAdSplitter separates ads that are already usable from pending
 * ones, and the pending ones are requested again. Each response is split the same way until
 * nothing is pending or a request fails. Usable ads pile up in the shared loadedAds list, which
 * ChainedRequestListener hands to the caller's listener at the end.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.ArrayList;
import java.util.List;

class VideoAdLoader2 {

    @NonNull
    private final VideoAdSplitter splitter;

    @NonNull
    private final Context context;

    @NonNull
    private final VideoAdRequestor requestor;

    @NonNull
    private final List<VideoAd> loadedAds;

    public VideoAdLoader2(@NonNull final Context context,
            @NonNull final VideoAdRequestConfig configuration) {
        this.context = context.getApplicationContext();
        requestor = new VideoAdRequestor(context, configuration);
        splitter = new VideoAdSplitter();
        // The list is cleared at the start of each load, so only ads from the current load are
        // delivered.
        loadedAds = new ArrayList<>();
    }

    public void load(@NonNull final List<VideoAd> ads,
            @NonNull final RequestListener<List<VideoAd>> listener) {
        final VideoAdGroups result = splitter.splitWrappers(ads);
        loadedAds.clear();
        loadedAds.addAll(result.getLoadedAds());
        final List<VideoAd> pendingAds = result.getPendingAds();
        final RequestListener<List<VideoAd>> proxy = new ChainedRequestListener(listener);
        requestor.requestAds(context, pendingAds, proxy);
    }

    public class ChainedRequestListener implements RequestListener<List<VideoAd>> {

        @NonNull
        private final RequestListener<List<VideoAd>> listener;

        public ChainedRequestListener(@NonNull final RequestListener<List<VideoAd>> listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(@NonNull final List<VideoAd> ads) {
            final VideoAdGroups result = splitter.splitWrappers(ads);
            loadedAds.addAll(result.getLoadedAds());
            final List<VideoAd> pendingAds = result.getPendingAds();
            // The same listener is passed into the next request, so the chain keeps going through
            // any depth of pending ads.
            if (pendingAds.isEmpty()) {
                deliver();
            } else {
                requestor.requestAds(context, pendingAds, this);
            }
        }

        @Override
        public void onFailure(@NonNull final VideoAdError error) {
            // A failure at any round ends the chain and delivers what has been collected so far.
            // Only an empty result turns into a no-ad error.
            deliver();
        }

        private void deliver() {
            if (loadedAds.isEmpty()) {
                listener.onFailure(VideoAdError.createNoAdError(
                        new NoAdsAvailableError()));
            } else {
                // A copy of the shared list is passed, not the list itself.
                listener.onSuccess(new ArrayList<>(loadedAds));
            }
        }
    }
}
