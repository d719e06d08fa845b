/*
 * Splits a list of video ads into non-wrapper and wrapper groups in one pass, keeping each ad's
 * relative order.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.ArrayList;
import java.util.List;

public class VideoAdSplitter {
    @NonNull
    public VideoAdGroups splitWrappers(@NonNull final List<VideoAd> videoAds) {
        final List<VideoAd> commonAds = new ArrayList<>();
        final List<VideoAd> wrapperAds = new ArrayList<>();

        for (final VideoAd videoAd : videoAds) {
            if (videoAd.isWrapper()) {
                wrapperAds.add(videoAd);
            } else {
                commonAds.add(videoAd);
            }
        }

        // Non-wrapper ads are the first constructor argument and wrappers the second; an empty
        // input yields two empty lists.
        return new VideoAdGroups(commonAds, wrapperAds);
    }
}
