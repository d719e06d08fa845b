package com;

/**
 * Holder of a progress value.
 */
public interface ProgressHolder {
    /**
     * Sets the current progress.
     *
     * @param progress Current progress
     */
    void setProgress(float progress);

    /** Returns the current progress. */
    float getProgress();
}
