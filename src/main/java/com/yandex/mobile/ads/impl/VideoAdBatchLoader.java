/*
 * Loads a batch of video ads through VideoAdWrapperLoader and reports one combined result. Each ad
 * gets its own callback, and a shared counter tracks loads not yet answered. When the counter
 * reaches zero the listener receives every ad gathered so far. A failed load only decrements the
 * counter, so that ad is left out and the listener still gets onSuccess.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.ArrayList;
import java.util.List;

class VideoAdBatchLoader {
    @NonNull
    private final VideoAdWrapperLoader loader;
    @NonNull
    private final List<VideoAd> loadedAds;
    @Nullable
    private RequestListener<List<VideoAd>> listener;
    /**
     * Loads started but not yet answered; the combined result is sent when this returns to zero.
     */
    private int pendingCount;

    public VideoAdBatchLoader(@NonNull final Context context,
                              @NonNull final VideoAdRequestConfig config) {
        this.loader = new VideoAdWrapperLoader(context, config);
        this.loadedAds = new ArrayList<>();
    }

    public void loadAds(@NonNull final Context context,
                        @NonNull final List<VideoAd> videoAds,
                        @NonNull final RequestListener<List<VideoAd>> requestListener) {
        if (videoAds.isEmpty()) {
            // An empty batch reports at once with the accumulated list and does not store the
            // listener.
            requestListener.onSuccess(loadedAds);
        } else {
            listener = requestListener;
            for (final VideoAd videoAd : videoAds) {
                pendingCount++;
                loader.load(context, videoAd, new AdLoadCallback());
            }
        }
    }


    public class AdLoadCallback implements RequestListener<List<VideoAd>> {
        private AdLoadCallback() {
        }

        @Override
        public void onSuccess(@NonNull final List<VideoAd> data) {
            pendingCount--;
            // Results go into a list owned by this loader, which is handed to the listener as it
            // is and is never cleared between calls to loadAds.
            loadedAds.addAll(data);
            notifyIfComplete();
        }

        @Override
        public void onFailure(@NonNull final VideoAdError error) {
            pendingCount--;
            notifyIfComplete();
        }

        private void notifyIfComplete() {
            if (pendingCount == 0 && listener != null) {
                listener.onSuccess(loadedAds);
            }
        }
    }
}
