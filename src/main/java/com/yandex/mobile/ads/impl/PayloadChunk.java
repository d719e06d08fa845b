/*
 * A track group that holds an optional payload object and always reports 0 as its selected index.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public final class PayloadChunk extends TrackGroup {

  /** Optional payload. */
  @Nullable private final Object payload;

  /**
   * @param payload Optional payload.
   */
  public PayloadChunk(DataSpec dataSpec,
                      int trackType,
                      int priorityZero,
                      @Nullable Object payload) {
    super(dataSpec, trackType);
    this.payload = payload;
  }

  @Override
  public int getSelectedIndex() {
    // Always 0, whatever track type the constructor was given.
    return 0;
  }

}
