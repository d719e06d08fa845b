/*
 * Exposes a label that may be null.
 */
package com;

public interface Labeled {
    @Nullable
    String getLabel();
}
