/*
 * Declares readiness and end checks, plus read and skip calls that take a listener, a time and a
 * track index.
 */
package com;

public interface SampleStream {

  boolean isReady();

  boolean readData(ViewActionListener viewActionListener, long currentTime, int trackIndex);

  boolean skipData(ViewActionListener viewActionListener, long currentTime, int trackIndex);

  boolean isEnded();

}
