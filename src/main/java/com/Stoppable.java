/*
 * Shutdown and activity-check contract, with a nested callback for activity changes.
 */
package com;

public interface Stoppable {
    void shutdown();

    boolean isActive();

    interface StateListener {
        void onChanged(boolean active);
    }
}
