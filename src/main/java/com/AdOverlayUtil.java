/*
 * Converts an ad view provider's overlay views into ExoPlayer OverlayInfo entries.
 */
package com;

import android.view.View;

import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.common.collect.ImmutableList;

import java.util.List;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.ui.AdOverlayInfo;

/** A utility to get ad overlay views information. */
public final class AdOverlayUtil {

  /** Returns a list of {@link AdOverlayInfo OverlayInfos} for an {@link AdViewProvider}. */
  public static List<AdOverlayInfo> getAdOverlayInfos(AdViewProvider adViewProvider) {
    ImmutableList.Builder<AdOverlayInfo> adOverlayInfos = new ImmutableList.Builder<>();

    for (View overlayView : adViewProvider.getAdOverlayViews()) {
      // Each view keeps its order from getAdOverlayViews and is tagged with purpose 0; the built
      // list is immutable.
      adOverlayInfos.add(new AdOverlayInfo(overlayView, 0));
    }
    return adOverlayInfos.build();
  }

  @Deprecated
  public static View[] getLegacyOverlayViews(AdViewProvider adViewProvider) {
    // Always returns an empty array, whatever the provider holds.
    return new View[0];
  }
}
