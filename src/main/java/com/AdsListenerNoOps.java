/*
 * Static methods that mirror the AdsLoader.EventListener callbacks, each ignoring its arguments
 * and doing nothing, so a call through them never reaches the listener passed in.
 */
package com;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * No op implementations for {@link
 * com.google.android.exoplayer2.source.ads.AdsLoader.EventListener}.
 */
public final class AdsListenerNoOps {

  /**
   * The listener and exception are accepted but never used.
   */
  public static void onAdLoadError(
      AdsLoader.EventListener adsListener, AdsMediaSource.AdLoadException adLoadException, DataSpec dataSpec) {}

  public static void onAdPlaybackStateUpdated(
      AdsLoader.EventListener adsListener, AdPlaybackState adPlaybackState) {}

  public static void onAdsReleased(AdsLoader.EventListener adsListener) {}

  public static void onAdClicked(AdsLoader.EventListener adsListener) {}
}
