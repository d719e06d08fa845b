/*
 * Maps times to byte positions for data made of fixed-size blocks at a constant bitrate, and
 * always reports the stream as seekable. Duration and seek times both come from block counts
 * through positionToTimeUs.
 */
package com.yandex.mobile.ads.impl;

final class ConstantBitrateSeekMap implements SeekMap {
  private final BitrateInfo info;
  private final long dataStartOffset;
  private final int scale;
  private final long blockCount;
  private final long durationUs;

  public ConstantBitrateSeekMap(BitrateInfo info, int scale, long dataStartOffset,
      long dataEndOffset) {
    this.info = info;
    this.scale = scale;
    this.dataStartOffset = dataStartOffset;
    // Trailing bytes short of a whole block are not counted.
    this.blockCount = (dataEndOffset - dataStartOffset) / info.blockSize;
    this.durationUs = positionToTimeUs(blockCount);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    // The block index is bitrate × time ÷ (scale × 1,000,000), clamped to the valid range. For
    // example, bitrate 10, scale 1 and 2,550,000 µs give block 25 at 2,500,000 µs, so block 26 at
    // 2,600,000 µs is returned as the second point.
    long blockIndex = (info.bitrate * timeUs) / (scale * 1000000L);
    // With zero blocks the upper bound is -1, and the index clamps to 0.
    blockIndex = Math.max(0L, Math.min(blockIndex, blockCount - 1));

    long seekPosition = dataStartOffset + (info.blockSize * blockIndex);
    long seekTimeUs = positionToTimeUs(blockIndex);
    SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);

    if (seekTimeUs < timeUs && blockIndex != blockCount - 1) {
      long secondSeekPosition = dataStartOffset + (info.blockSize * (blockIndex + 1));
      long secondSeekTimeUs = positionToTimeUs(blockIndex + 1);
      SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
      return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
    } else {
      // An exact hit, or the last block, returns the same point twice.
      return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  /**
   * @param blockIndex The block index, or the number of blocks.
   * @return The corresponding time in microseconds.
   */
  private long positionToTimeUs(long blockIndex) {
    return Util2.scaleLargeTimestamp(blockIndex * scale, 1000000L, info.bitrate);
  }
}
