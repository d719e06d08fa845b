/*
 * Serves one track group through the SampleSource interface by forwarding reads, skips, readiness
 * checks and errors to a queue of the wrapper. It starts unbound; bindSampleQueue stores the queue
 * index the wrapper returns, every other method branches on that index, and unbindSampleQueue
 * resets it so the stream can be bound again.
 */
package com;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.hls.SampleQueueMappingException;

import com.google.common.base.Preconditions;

/**
 * A {@link SampleSource} that reads the samples of one track group from a {@link SampleStreamWrapper}.
 *
 * <p>{@link #bindSampleQueue()} binds this stream to a sample queue of the wrapper.
 */
public final class HlsSampleStream implements SampleSource {

  public final int trackGroupIndex;
  public final SampleStreamWrapper sampleStreamWrapper;

  /**
   * Holds INDEX_UNSET while unbound; RESULT_NOTHING_READ and -2 are handled as codes rather than
   * queues, and any other value is passed to the wrapper as a queue index.
   */
  public int sampleQueueIndex;

  public HlsSampleStream(SampleStreamWrapper sampleStreamWrapper, int trackGroupIndex) {
    this.sampleStreamWrapper = sampleStreamWrapper;
    this.trackGroupIndex = trackGroupIndex;
    sampleQueueIndex = C.INDEX_UNSET;
  }

  public void bindSampleQueue() {
    // Binding twice without unbinding in between throws IllegalArgumentException.
    Preconditions.checkArgument(sampleQueueIndex == C.INDEX_UNSET);
    sampleQueueIndex = sampleStreamWrapper.bindSampleQueueToSampleStream(trackGroupIndex);
  }

  public void unbindSampleQueue() {
    // Unbinding when unbound does nothing; either code value still triggers the wrapper's unbind.
    if (sampleQueueIndex != C.INDEX_UNSET) {
      sampleStreamWrapper.unbindSampleQueue(trackGroupIndex);
      sampleQueueIndex = C.INDEX_UNSET;
    }
  }

  @Override
  public boolean isReady() {
    // The RESULT_NOTHING_READ code is always ready, since readData then reports end of stream at
    // once.
    return sampleQueueIndex == C.RESULT_NOTHING_READ
        || (isBoundToTrack() && sampleStreamWrapper.isReady(sampleQueueIndex));
  }

  @Override
  public void maybeThrowError() throws DrmSession.DrmSessionException, SampleQueueMappingException {
    // Unbound streams report preparation errors, -2 raises a mapping exception carrying the first
    // format's MIME type, and a real queue reports that queue's own errors.
    if (sampleQueueIndex == C.INDEX_UNSET) {
      sampleStreamWrapper.maybeThrowPrepareError();
    } else if (sampleQueueIndex == -2) {
      throw new SampleQueueMappingException(
          sampleStreamWrapper.getTrackGroups().get(trackGroupIndex).getFormat(0).sampleMimeType);
    } else if (sampleQueueIndex != C.RESULT_NOTHING_READ) {
      sampleStreamWrapper.maybeThrowError(sampleQueueIndex);
    }
  }

  @Override
  public int readData(SampleFormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    if (sampleQueueIndex == C.RESULT_NOTHING_READ) {
      buffer.ʿ(C.BUFFER_FLAG_END_OF_STREAM);
      return C.RESULT_BUFFER_READ;
    }
    if (isBoundToTrack()) {
      return sampleStreamWrapper.readData(sampleQueueIndex, formatHolder, buffer, readFlags);
    }
    return C.RESULT_NOTHING_READ;
  }

  @Override
  public int skipData(long positionUs) {
    if (isBoundToTrack()) {
      return sampleStreamWrapper.skipData(sampleQueueIndex, positionUs);
    }
    return 0;
  }

  /** Returns {@code true} if this stream has been bound to a sample queue. */
  public final boolean isBoundToTrack() {
    return sampleQueueIndex != C.INDEX_UNSET
        && sampleQueueIndex != C.RESULT_NOTHING_READ
        && sampleQueueIndex != -2;
  }
}
