/*
 * Exposes a label that may be null.
 */
package com;
import androidx.annotation.Nullable;

public interface Labeled {
    @Nullable
    String getLabel();
}
