/*
 * Implements VideoAd as a plain holder. It returns the media file, pod info, optional skip info
 * and optional info string exactly as given to the constructor. There are no checks and nothing is
 * copied.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.instream.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.AdPodInfo;
import com.yandex.mobile.ads.video.playback.model.SkipInfo;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

public class SimpleVideoAd implements VideoAd {

    @Nullable
    private final SkipInfo skipInfo;

    @NonNull
    private final MediaFile mediaFile;

    @NonNull
    private final AdPodInfo adPodInfo;

    @Nullable
    private final String info;

    /**
     * The media file and pod info are required; skip info and info may be null, and the getters
     * then return null.
     */
    public SimpleVideoAd(@NonNull final MediaFile mediaFile,
                         @NonNull final AdPodInfo adPodInfo,
                         @Nullable final SkipInfo skipInfo,
                         @Nullable final String info) {
        this.skipInfo = skipInfo;
        this.mediaFile = mediaFile;
        this.adPodInfo = adPodInfo;
        this.info = info;
    }

    @NonNull
    @Override
    public AdPodInfo getAdPodInfo() {
        return adPodInfo;
    }

    @Nullable
    @Override
    public String getInfo() {
        return info;
    }

    @NonNull
    @Override
    public MediaFile getMediaFile() {
        return mediaFile;
    }

    @Nullable
    @Override
    public SkipInfo getSkipInfo() {
        return skipInfo;
    }
}
