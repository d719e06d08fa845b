package com.yandex.mobile.ads.impl;

/**
 * A provider of tracks.
 */
public interface TrackProvider {

  /**
   * Returns the tracks.
   */
  Track[] getTracks();
}
