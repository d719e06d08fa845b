package com;

import com.google.common.base.Preconditions;
import com.google.android.exoplayer2.extractor.SeekPoint;

/**
 * Maps seek positions to {@link SeekPoints}.
 * {@link #isSeekable()} may be used to determine whether seeking is supported.
 */
public interface SeekMap {

  boolean isSeekable();

  long getDurationUs();

  /**
   * <p>The default implementation always returns false.
   */
  default boolean isDirectSeek() {
    return false;
  }

  SeekPoints getSeekPoints(long timeUs);

  /**
   * Two potentially different {@link SeekPoint SeekPoints} for a specified time.
   */
  final class SeekPoints {

    /** The {@link SeekPoint} corresponding to the specified time. */
    public final SeekPoint first;
    /**
     * Another {@link SeekPoint}, which may be equal to {@link #first}.
     */
    public final SeekPoint second;

    /**
     * Creates an instance with {@code first} and {@code second} set to the same {@link SeekPoint}.
     *
     * @param seekPoint Where the first and second {@link SeekPoint SeekPoints} should be set to the
     *     same instance.
     */
    public SeekPoints(SeekPoint seekPoint) {
      this(seekPoint, seekPoint);
    }

    /**
     * @param first The {@link SeekPoint} corresponding to the specified time.
     * @param second Another {@link SeekPoint}, which may be equal to {@code first}.
     */
    public SeekPoints(SeekPoint first, SeekPoint second) {
      this.first = Preconditions.checkNotNull(first);
      this.second = Preconditions.checkNotNull(second);
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if (obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        SeekPoints other = (SeekPoints) obj;
        return first.equals(other.first) && second.equals(other.second);
      }
    }

    @Override
    public int hashCode() {
      // Order-sensitive: swapping first and second usually changes the hash, matching equals.
      return 31 * first.hashCode() + second.hashCode();
    }

    @Override
    public String toString() {
      // Equal points print once, as "[p]"; different ones print as "[p, q]".
      return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
    }
  }

  /** A {@link SeekMap} whose seek points all map to a single seek point. */
  class Unseekable implements SeekMap {

    public final long durationUs;
    public final SeekPoints seekPoints;

    /**
     * With no start position, every lookup returns SeekPoint.START.
     */
    public Unseekable(long durationUs) {
      this(durationUs, 0);
    }

    public Unseekable(long durationUs, long startPosition) {
      this.durationUs = durationUs;
      // A start position of 0 reuses SeekPoint.START; any other value builds a point from 0 and
      // startPosition.
      seekPoints = new SeekPoints(startPosition == 0 ? SeekPoint.START
          : new SeekPoint(0, startPosition));
    }

    @Override
    public boolean isSeekable() {
      return false;
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
      // timeUs is ignored.
      return seekPoints;
    }
  }

}
