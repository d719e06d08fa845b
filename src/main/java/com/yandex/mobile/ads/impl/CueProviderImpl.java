/*
 * Answers subtitle queries over a fixed list of timed cues. It records each cue's start and end
 * times in list order, plus a sorted copy used as the event times. getCues scans every cue for
 * those active at a time and merges default-positioned ones into one multi-line cue. The event
 * methods let a caller step through the times when the visible set can change.
 */
package com.yandex.mobile.ads.impl;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/* package */ final class CueProviderImpl implements CueProvider {
  private final List<TimedCue> cues;
  private final int cueCount;
  /**
   * The start and end of cue i sit at indexes 2i and 2i+1, so this array stays in list order.
   */
  private final long[] timestamps;
  private final long[] sortedTimes;


  public CueProviderImpl(List<TimedCue> cues) {
    this.cues = cues;
    cueCount = cues.size();
    timestamps = new long[2 * cueCount];
    for (int cueIdx = 0; cueIdx < cueCount; cueIdx++) {
      TimedCue cue = cues.get(cueIdx);
      timestamps[cueIdx * 2] = cue.startTime;
      timestamps[cueIdx * 2 + 1] = cue.endTime;
    }
    sortedTimes = Arrays.copyOf(timestamps, timestamps.length);
    Arrays.sort(sortedTimes);
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // With inclusive false, the search finds the first time strictly after timeUs. For sorted
    // times [0, 1000, 2000] and a timeUs of 1000 the result is index 2, and past the last time it
    // is -1.
    int index = Util.binarySearchCeil(sortedTimes, timeUs, false, false);
    return index < sortedTimes.length ? index : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    List<Cue> resolvedCues = new ArrayList<>();
    SpannableStringBuilder usedText = null;
    Cue firstNormalCue = null;
    for (int cueIdx = 0; cueIdx < cueCount; cueIdx++) {
      // Intervals are half-open, so a cue that ends at 2000 is not shown at 2000.
      if (timestamps[2 * cueIdx] <= timeUs && timeUs < timestamps[2 * cueIdx + 1]) {
        Cue cue = cues.get(cueIdx);
        // Cues with an unset line and a centered position are merged into one cue.
        boolean makeDoublerCue = cue.line == -Float.MAX_VALUE && cue.position == 0.5F;
        if (makeDoublerCue) {
          if (firstNormalCue == null) {
            // This is the first normal cue, set it as the only cue for now.
            firstNormalCue = cue;
          } else if (usedText == null) {
            // This is the second normal cue, create the dual cue.
            usedText = new SpannableStringBuilder();
            usedText.append(firstNormalCue.text).append("\n");
            usedText.append(cue.text);
          } else {
            // More than 2 normal cues overlap. Append to the first one.
            usedText.append("\n");
            usedText.append(cue.text);
          }
        } else {
          resolvedCues.add(cue);
        }
      }
    }
    if (usedText != null) {
      // The merged cue is built from text alone, so the other properties of the default cues are
      // dropped; it is added after all other active cues.
      resolvedCues.add(new TimedCue.Builder().setText(usedText).build());
    } else if (firstNormalCue != null) {
      resolvedCues.add(firstNormalCue);
    }
    return resolvedCues;
  }

  @Override
  public int getEventTimeCount() {
    return sortedTimes.length;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < sortedTimes.length);
    return sortedTimes[index];
  }
}
