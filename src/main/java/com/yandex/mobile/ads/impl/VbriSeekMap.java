/*
 * Builds a seek table from an MPEG audio VBRI header. parse reads the entry count and the table,
 * spreads table entries evenly over the computed duration, and adds up byte positions from the
 * stored segment sizes. Lookups use floor binary search over these parallel arrays. They map a
 * time to the nearest table entries, or a byte position back to a time.
 */
package com.yandex.mobile.ads.impl;

/** Seeker that reads from the VBRI header. */
/* package */ final class VbriSeekMap implements Seeker {
  private final long[] timesUs;
  private final long[] positions;
  private final long durationUs;
  private final long dataSize;

  private VbriSeekMap(long[] timesUs, long[] positions, long durationUs, long dataSize) {
    this.timesUs = timesUs;
    this.positions = positions;
    this.durationUs = durationUs;
    this.dataSize = dataSize;
  }

  /**
   * Returns a new instance of {@link VbriSeekMap} or null if data is invalid.
   *
   * @param length          Size of the stream or - 1 if it is unknown.
   * @param firstFramePosition Position of the first frame in the stream
   * @param mpegAudioHeader The MPEG audio header associated with the frame.
   * @param frame           The VBRI tag.
   */
  @androidx.annotation.Nullable
  public static VbriSeekMap parse(long length, long firstFramePosition, MpegAudioHeader mpegAudioHeader, ParsableByteArray frame) {
    frame.skipBytes(10); // Skip leading header fields

    int entryCount = frame.readInt();

    if (entryCount <= 0) {
      return null;
    }

    int sampleRate = mpegAudioHeader.sampleRate;
    // The duration is the frame count times samples per frame, divided by the sample rate. It uses
    // 1152 samples per frame at 32 kHz and above and 576 below, so 1000 frames at 44100 Hz give
    // about 26.12 seconds.
    long durationUs = Util.scaleLargeTimestamp(
            entryCount,
            (sampleRate >= 32000 ? 1152 : 576) * 1000000L,
            sampleRate
    );

    int tableSize = frame.readUnsignedShort();
    int scale = frame.readUnsignedShort();
    int entrySize = frame.readUnsignedShort();

    frame.skipBytes(2);

    long minPosition = firstFramePosition + mpegAudioHeader.frameSize;
    long position = firstFramePosition;
    long[] timesUs = new long[tableSize];
    long[] positions = new long[tableSize];
    for (int index = 0; index < tableSize; index++) {
      // Table times are evenly spaced: with a tableSize of 100, entry 10 sits at a tenth of the
      // duration.
      timesUs[index] = (index * durationUs) / tableSize;
      // Positions are clamped so that no seek point lies before the end of the first frame.
      positions[index] = Math.max(position, minPosition);

      int segmentSize;
      switch (entrySize) {
        case 1:
          segmentSize = frame.readUnsignedByte();
          break;
        case 2:
          segmentSize = frame.readUnsignedShort();
          break;
        case 3:
          segmentSize = frame.readUnsignedInt24();
          break;
        case 4:
          segmentSize = frame.readUnsignedIntToInt();
          break;
        default:
          // An entry size other than 1 to 4 bytes cannot be read, so parse returns null for the
          // whole header.
          return null;
      }

      position += segmentSize * scale;
    }

    if (length != -1 && length != position) {
      StringBuilder sb = new StringBuilder();
      sb.append("VBRI data size mismatch: ");
      sb.append(length);
      sb.append(", ");
      sb.append(position);
    }

    return new VbriSeekMap(timesUs, positions, durationUs, position);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    int index = Util.binarySearchFloor(timesUs, timeUs, true, true);
    SeekPoint seekPoint = new SeekPoint(timesUs[index], positions[index]);
    // For times [0, 1 s, 2 s] and a timeUs of 1.5 s, the floor index is 1, which gives the pair 1
    // s and 2 s; an exact hit or the last entry gives one point twice.
    if (timesUs[index] < timeUs && index != timesUs.length - 1) {
      SeekPoint nextSeekPoint = new SeekPoint(timesUs[index + 1], positions[index + 1]);
      return new SeekMap.SeekPoints(seekPoint, nextSeekPoint);
    } else {
      return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public long getDataSize() {
    return dataSize;
  }

  @Override
  public long getTimeUs(long position) {
    return timesUs[Util.binarySearchFloor(positions, position, true, true)];
  }
}
