/*
 * Front for a single VideoAdLoader built from a context: VAST loads pass the request configuration
 * straight to lvad, while instream loads unpack it into category id, page id and parameters for
 * liad.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;

import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration;
import com.yandex.mobile.ads.video.VastRequestConfiguration;

public final class VastAndInstreamLoader {

    @NonNull3
    private final VideoAdLoader loader;

    public VastAndInstreamLoader(@NonNull3 final Context context) {
        // This one loader serves every call, while each load passes its own context.
        this.loader = new VideoAdLoader(context);
    }

    public void loadVast(@NonNull3 final Context context,
                         @NonNull3 final VastRequestConfiguration requestConfig,
                         @NonNull3 final VastLoadListener listener) {
        this.loader.lvad(context, requestConfig, listener);
    }

    public void loadInstream(@NonNull3 final Context context,
                             @NonNull3 final InstreamAdRequestConfiguration configuration,
                             @NonNull3 final InstreamLoadListener listener) {
        this.loader.liad(
                context,
                configuration.getCategoryId(),
                configuration.getPageId(),
                configuration.getParameters(),
                listener
        );
    }
}
