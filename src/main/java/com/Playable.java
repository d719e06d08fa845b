/*
 * Contract for an item that can be paused, resumed, cleared, queried for its state and compared
 * with another.
 */
package com;

public interface Playable {
    void clear();

    boolean isActive();

    boolean isFinished();

    boolean isPaused();

    boolean isRunning();

    boolean isSameAs(Playable playable);

    void pause();

    void resume();
}
