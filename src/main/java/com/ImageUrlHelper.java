/*
 * Singleton that wraps an image url in a GlideUrl, attaching the User-Agent from NetworkSettings.
 * When that value is null or empty, no User-Agent entry is added.
 */
package com;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

public final class ImageUrlHelper {

    @NotNull
    public static final ImageUrlHelper instance = new ImageUrlHelper();

    private ImageUrlHelper() {}

    @NotNull
    public final GlideUrl buildUrl(@Nullable String url) {
        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();

        if (!TextUtils.isEmpty(NetworkSettings.userAgent)) {
            headersBuilder.ʻ("User-Agent", NetworkSettings.userAgent);
        }

        return new GlideUrl(url, headersBuilder.build());
    }

}
