/*
 * Presents a cue list as a timeline with a single event at time 0. Positions from 0 on return the
 * cues and negative positions return none. EMPTY holds an empty list, so it still reports the
 * event but never any cues.
 */
package com.yandex.mobile.ads.impl;

import java.util.Collections;
import java.util.List;

/**
 * A CueSource that contains only one cue at the beginning of its timeline
 */
/* package */ final class SingleCueSource implements CueProvider {

  public static final SingleCueSource EMPTY = new SingleCueSource();

  private final List<Cue> cues;

  /**
   * @param cue The contained {@link Cue}.
   */
  public SingleCueSource(Cue cue) {
    this.cues = Collections.singletonList(cue);
  }

  private SingleCueSource() {
    this.cues = Collections.emptyList();
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int i) {
    Assertions.checkArgument(i == 0);
    return 0;
  }

  @Override
  public int getNextEventTimeIndex(long positionUs) {
    // Only a negative position has an event still ahead of it (index 0); from 0 on, -1 means none.
    return positionUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> getCues(long positionUs) {
    return positionUs >= 0 ? cues : Collections.emptyList();
  }

}
