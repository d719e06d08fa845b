/*
 * Image request that passes the third loadImage argument through a ScaleMapper before delegating
 * to ImageRequest, and builds cache keys from the scale type and URL alone.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.TargetApi;
import android.widget.ImageView;

import androidx.annotation.NonNull;

class ScaledImageRequest extends ImageRequest {

    @NonNull
    private final KeyProvider keyProvider;

    @NonNull
    private final ScaleMapper scaleMapper;

    @TargetApi(13)
    public ScaledImageRequest(@NonNull final RequestQueue requestQueue,
                              @NonNull final ImageCache imageCache,
                              @NonNull final KeyProvider keyProvider,
                              @NonNull final ScaleMapper scaleMapper) {

        super(requestQueue, imageCache);

        this.keyProvider = keyProvider;
        this.scaleMapper = scaleMapper;
    }

    @Override
    public ImageContainer loadImage(final String item,
                                    final ImageListener listener,
                                    final int arg3,
                                    final int arg4) {

        // Only the third argument is mapped; the listener, item and fourth argument reach the
        // superclass unchanged.
        return super.loadImage(item, listener, scaleMapper.map(arg3), arg4);
    }

    @Override
    public String buildCacheKey(@NonNull final String url,
                                final int arg2,
                                final int arg3,
                                @NonNull final ImageView.ScaleType scaleType) {

        // The two int arguments are ignored, so a URL with a given ScaleType always gets one key,
        // e.g. a constant with ordinal 3 gives "#S3" followed by the URL.
        return "#S" + scaleType.ordinal() + url;
    }

}
