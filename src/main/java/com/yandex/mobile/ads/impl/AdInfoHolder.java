/*
 * Exposes the media type of the most recently set AdRequestConfig, or null when none is set.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public class AdInfoHolder implements MediaTypeSource {

    @Nullable
    private AdRequestConfig adInfo;

    public void setAdInfo(@Nullable final AdRequestConfig adInfo) {
        this.adInfo = adInfo;
    }

    @Nullable
    @Override
    public String getMediaType() {
        return adInfo != null ? adInfo.getMediaType() : null;
    }
}
