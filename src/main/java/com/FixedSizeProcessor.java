/*
 * Base for processors with a fixed width and height that subclasses apply to a ProcessingTarget.
 */
package com;
import androidx.annotation.NonNull;

public abstract class FixedSizeProcessor {
    public final int height;
    public final int width;

    public FixedSizeProcessor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void process(@NonNull ProcessingTarget target);
}
