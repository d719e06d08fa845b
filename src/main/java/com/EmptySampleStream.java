/*
 * Sample source that is always ready, never reports an error and skips nothing; each read makes
 * one call on the buffer and returns -4.
 */
package com;

import androidx.media3.decoder.DecoderInputBuffer;

/** A {@link SampleReader} with no data. */
public final class EmptySampleStream implements SampleReader {

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void maybeThrowError() {
    // Do nothing.
  }

  @Override
  public int readData(TrackFormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    buffer.י(4);
    return -4;
  }

  @Override
  public int skipData(long positionUs) {
    return 0;
  }
}
