/*
 * Builds a playback VideoAd from a cached media file and its pod info. The file's skip info
 * becomes an AdSkipOffset only when the ad is skippable.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.instream.InstreamAdSkipInfo;
import com.yandex.mobile.ads.instream.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.AdPodInfo;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

public class SkippableVideoAdFactory {

    @NonNull
    private final SkipHelper skipHelper = new SkipHelper();

    @NonNull
    public VideoAd createAd(
            @NonNull final CacheKey<MediaFile> cacheKey, @NonNull final AdPodInfo adPodInfo) {
        MediaFile mediaFile = cacheKey.getMediaFile();
        // Stays null for media that cannot be skipped, and SimpleVideoAd then receives null as its
        // skip offset.
        AdSkipOffset adSkipOffset = null;
        InstreamAdSkipInfo skipInfo = mediaFile.getSkipInfo();

        if (skipInfo.isSkippable()) {
            // The skip offset is read only after isSkippable has reported true.
            long offSet = skipInfo.getSkipOffset();
            adSkipOffset = new AdSkipOffset(offSet);
        }

        return new SimpleVideoAd(
                cacheKey.getMediaFile(),
                adPodInfo,
                adSkipOffset,
                cacheKey.getVideoInfo()
        );
    }
}
