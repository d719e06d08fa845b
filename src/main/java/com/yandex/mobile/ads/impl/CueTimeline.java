/*
 * Maps sorted cue start times to single cues, supporting lookup by time and by index.
 */
package com.yandex.mobile.ads.impl;

import java.util.Collections;
import java.util.List;

final class CueTimeline implements CueProvider {

  /**
   * cues[i] becomes active at cueTimesUs[i]. Cue.EMPTY entries mark times when nothing is shown.
   */
  private final Cue[] cues;
  private final long[] cueTimesUs;

  public CueTimeline(Cue[] cues, long[] cueTimesUs) {
    this.cues = cues;
    this.cueTimesUs = cueTimesUs;
  }

  @Override
  public int indexAtTime(long timeUs) {
    int index = Util2.binarySearchCeil(cueTimesUs, timeUs, false, false);
    // Returns -1 when the ceiling search lands past the last cue time.
    return index < cueTimesUs.length ? index : -1;
  }

  @Override
  public List<Cue> activeCuesAt(long timeUs) {
    // Finds the last cue time at or before timeUs. A result of -1 means timeUs is before the first
    // cue, and the result is then an empty list.
    int index = Util2.binarySearchFloor(cueTimesUs, timeUs, true, false);
    // At most one cue is active at a time. An EMPTY entry ends the previous cue without showing
    // anything.
    if (index != -1 && cues[index] != Cue.EMPTY) {
      return Collections.singletonList(cues[index]);
    }
    return Collections.emptyList();
  }

  @Override
  public int size() {
    return cueTimesUs.length;
  }

  @Override
  public long timeAt(int index) {
    // Both bounds are checked up front, so an out-of-range index fails here rather than with an
    // array index error.
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < cueTimesUs.length);
    return cueTimesUs[index];
  }

}
