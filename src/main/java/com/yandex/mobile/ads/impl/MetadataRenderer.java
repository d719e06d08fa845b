/*
 * Reads metadata samples through readSource, decodes them into DrmInitData, and delivers each one
 * to the MetadataOutput once the playback position reaches the sample time. Decoded items wait in
 * a five-slot ring made of pendingEvents and eventTimes. Each render call reads at most one sample
 * and delivers at most one item. Delivery goes through a Handler on the output looper when one is
 * given, otherwise it happens directly on the calling thread. onStreamChanged creates the decoder
 * and must run before samples are decoded. onDisabled drops the decoder and any pending items;
 * onPositionReset drops pending items and clears the end-of-input flag.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  /**
   * This is the ring capacity; no new sample is read while five items are waiting.
   */
  private static final int MAX_SAMPLE_COUNT = 5;

  private final MetadataDecoderFactory decoderFactory;
  private final MetadataOutput outputListener;
  @Nullable private final Handler handler;
  private final MetadataInputBuffer buffer;
  private final DrmInitData[] pendingEvents;
  private final long[] eventTimes;

  /**
   * readIndex is the slot of the oldest pending item, and pendingCount is how many slots after it
   * are in use.
   */
  private int readIndex;
  private int pendingCount;

  @Nullable private MetadataDecoder decoder;
  private boolean inputEnded;
  /**
   * The subsample offset from the most recent format, copied into each buffer before decoding.
   */
  private long lastOffset;

  /**
   * @param outputListener The output listener to receive metadata output.
   * @param outputLooper The looper associated with the thread on which the output should be
   *     called. If the listener can be called on an arbitrary thread then {@code null} can be
   *     passed to call the listener directly on the playback thread.
   * @param decoderFactory A factory from which to obtain {@link MetadataDecoder} instances.
   */
  public MetadataRenderer(
      MetadataOutput outputListener, @Nullable Looper outputLooper, MetadataDecoderFactory decoderFactory) {
    super(4);
    this.outputListener = Assertions.checkNotNull(outputListener);
    // The renderer itself is the handler callback, so handleMessage runs on the output looper's
    // thread.
    this.handler =
        outputLooper == null ? null : Util2.createHandler(outputLooper, /* callback= */ this);
    this.decoderFactory = Assertions.checkNotNull(decoderFactory);
    buffer = new MetadataInputBuffer();
    pendingEvents = new DrmInitData[MAX_SAMPLE_COUNT];
    eventTimes = new long[MAX_SAMPLE_COUNT];
  }

  @Override
  public int supportsFormat(MediaFormat2 format) {
    if (decoderFactory.supports(format)) {
      int supportFlags = BaseRenderer.supportsFormatDrm(null, format.drmInfo) ? 4 : 2;
      return BaseRenderer.getAdaptiveSupport(supportFlags);
    } else {
      return BaseRenderer.getAdaptiveSupport(0);
    }
  }

  @Override
  public boolean isEnded() {
    return inputEnded;
  }

  @Override
  public boolean isSourceReady() {
    // Always ready, so metadata never holds back playback.
    return true;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      // Message 0 is the only kind render posts, and it carries the item to deliver.
      case 0:
        DrmInitData drmInitData = (DrmInitData) msg.obj;
        outputListener.onMetadata(drmInitData);
        return true;
      default:
        // Any other message code is unexpected and throws.
        throw new IllegalStateException();
    }
  }

  @Override
  public void onDisabled() {
    Arrays.fill(pendingEvents, null);
    readIndex = 0;
    pendingCount = 0;
    decoder = null;
  }

  @Override
  public void onStreamChanged(MediaFormat2[] formats, long offsetUs) {
    // The decoder is built from the first format only.
    decoder = decoderFactory.create(formats[0]);
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    // Input is read only while the stream has not ended and the ring has a free slot.
    if (!inputEnded && pendingCount < MAX_SAMPLE_COUNT) {
      // The single input buffer is reused, so it is cleared before each read.
      buffer.clear();
      FormatHolder formatHolder = getFormatHolder();
      int result = readSource(formatHolder, buffer, false);

      // -4: a buffer was read, -5: a format was read
      if (result == -4) {
        if (buffer.isEndOfStream()) {
          inputEnded = true;
        } else if (!buffer.isDecodeOnly()) {
          buffer.subsampleOffsetUs = lastOffset;
          // Flips the buffer from writing to reading, so the decoder sees the bytes just read.
          buffer.flip();
          DrmInitData metadata = decoder.decode(buffer);
          if (metadata != null) {
            // Wrapped entries are unpacked, so the queued item holds only entries the factory
            // cannot decode further.
            List<DrmInitData.Entry> entries = new ArrayList<>(metadata.getEntryCount());
            collectEntries(metadata, entries);

            // Samples that produce no entries take no slot.
            if (!entries.isEmpty()) {
              metadata = new DrmInitData(entries);
              // Write slot example: with readIndex 3 and pendingCount 4, the new item goes into
              // slot (3 + 4) % 5 = 2.
              int index = (readIndex + pendingCount) % MAX_SAMPLE_COUNT;
              pendingEvents[index] = metadata;
              eventTimes[index] = buffer.timeUs;
              pendingCount++;
            }
          }
        }
      } else if (result == -5) {
        MediaFormat2 format = formatHolder.formatU;
        // A new format only updates the offset used for later samples.
        lastOffset = format.subsampleOffsetUs;
      }
    }

    // Only the oldest item is checked; it is delivered once its time is at or before the current
    // position.
    if (pendingCount > 0 && eventTimes[readIndex] <= positionUs) {
      DrmInitData metadata = pendingEvents[readIndex];

      if (handler != null) {
        handler.obtainMessage(0, metadata).sendToTarget();
      } else {
        outputListener.onMetadata(metadata);
      }
      // The slot is cleared so the delivered item is not kept alive by the ring.
      pendingEvents[readIndex] = null;
      // The head wraps from 4 back to 0.
      readIndex = (readIndex + 1) % MAX_SAMPLE_COUNT;
      pendingCount--;
    }
  }

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    // Unlike onDisabled, this keeps the decoder and lastOffset, so reading continues right away.
    Arrays.fill(pendingEvents, null);
    readIndex = 0;
    pendingCount = 0;
    inputEnded = false;
  }

  /**
   * Flattens metadata into entries. An entry whose format the factory supports has its raw bytes
   * decoded by a new decoder, and the result is flattened recursively. Entries with no format or
   * an unsupported format are added as they are.
   */
  private void collectEntries(DrmInitData metadata, List<DrmInitData.Entry> entries) {
    for (int i = 0; i < metadata.getEntryCount(); i++) {
      MediaFormat2 format = metadata.get(i).getFormat();
      if (format != null && decoderFactory.supports(format)) {
        MetadataDecoder decoder = decoderFactory.create(format);
        byte[] wrappedMetadataBytes = metadata.get(i).getRawBytes();
        // Throws NullPointerException if getRawBytes returned null.
        wrappedMetadataBytes.getClass();
        buffer.clear();
        // Loads the wrapped bytes into the shared input buffer, grown to fit, and flips it for the
        // nested decoder.
        buffer.ensureSpace(wrappedMetadataBytes.length);
        buffer.data.put(wrappedMetadataBytes);
        buffer.flip();
        DrmInitData inner = decoder.decode(buffer);
        if (inner != null) {
          collectEntries(inner, entries);
        }
      } else {
        entries.add(metadata.get(i));
      }
    }
  }

}
