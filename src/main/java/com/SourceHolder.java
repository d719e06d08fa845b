/*
 * Base holder that keeps the Callback given at construction as its final source.
 */
package com;

public abstract class SourceHolder extends BaseHolder {
    public final Callback source;

    public SourceHolder(Callback source) {
        this.source = source;
    }
}
