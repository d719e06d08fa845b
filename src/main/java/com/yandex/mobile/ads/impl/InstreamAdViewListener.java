/*
 * Receives an InstreamAdView when it is ready, and again on change together with its current
 * InstreamVolumeConfig.
 */
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;

import com.NonNull3;

public interface InstreamAdViewListener {

    void onAdViewReady(@NonNull3 InstreamAdView instreamAdView);

    void onAdViewChanged(@NonNull3 InstreamAdView instreamAdView,
                         @NonNull3 InstreamVolumeConfig instreamVolumeConfig);
}
