/*
 * Contract for objects that supply an optional, possibly null, description.
 */
package com;

import androidx.annotation.RestrictTo;
import androidx.annotation.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface Describable {
    @Nullable
    CharSequence getDescription();
}
