/*
 * Immutable MediaFile value holding an ad's skip info, media URL, width and height. Each getter
 * returns exactly what the constructor received.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.instream.InstreamAdBreakPosition;
import com.yandex.mobile.ads.instream.InstreamAdSkipInfo;
import com.yandex.mobile.ads.instream.model.MediaFile;

public class InstreamMediaFile implements MediaFile {

    @NonNull
    private final InstreamAdSkipInfo skipInfo;

    @NonNull
    private final String url;

    /**
     * Width and height are stored as given with no range check, so zero or negative values pass
     * straight through to callers.
     */
    private final int adWidth;

    private final int adHeight;

    public InstreamMediaFile(@NonNull InstreamAdBreakPosition breakPosition,
                             @NonNull InstreamAdSkipInfo skipInfo,
                             @NonNull String url,
                             int adWidth,
                             int adHeight) {
        // Skip info and URL are kept by reference, and nothing here checks them for null.
        this.skipInfo = skipInfo;
        this.url = url;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    @Override
    public int getAdHeight() {
        return adHeight;
    }

    @Override
    public int getAdWidth() {
        return adWidth;
    }

    @NonNull
    @Override
    public InstreamAdSkipInfo getSkipInfo() {
        return skipInfo;
    }

    @NonNull
    @Override
    public String getUrl() {
        return url;
    }
}
