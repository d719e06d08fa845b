/*
 * Describes one media stream: its type, track, timing values, format, quality level and optional
 * per-segment data. All of it is supplied once through the constructor and held in final fields.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public final class StreamIndex {

  public final int streamType;

  public final int trackIndex;

  public final long timeScale;

  public final long duration;

  public final long startTime;

  public final MediaFormat2 format;

  public final int qualityLevel;

  /**
   * May be null, like segmentStarts, so callers must check before indexing.
   */
  public final @Nullable long[] segmentDurations;

  public final @Nullable long[] segmentStarts;

  public final int segmentCount;

  @Nullable private final Segment[] segments;

  public StreamIndex(int streamType,
                     int trackIndex,
                     long timeScale,
                     long duration,
                     long startTime,
                     MediaFormat2 format,
                     int qualityLevel,
                     @Nullable Segment[] segments,
                     int segmentCount,
                     @Nullable long[] segmentStarts,
                     @Nullable long[] segmentDurations) {
    this.streamType = streamType;
    this.trackIndex = trackIndex;
    this.timeScale = timeScale;
    this.duration = duration;
    this.startTime = startTime;
    this.format = format;
    this.qualityLevel = qualityLevel;
    this.segments = segments;
    this.segmentCount = segmentCount;
    this.segmentStarts = segmentStarts;
    this.segmentDurations = segmentDurations;
  }

  @Nullable
  public Segment getSegment(int trackIndex) {
    // Returns null when no segment array was supplied. Otherwise the index must lie within the
    // array, or ArrayIndexOutOfBoundsException is thrown. The parameter shadows the trackIndex
    // field and is used only as the array index.
    return segments == null ? null : segments[trackIndex];
  }
}
