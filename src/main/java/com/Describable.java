/*
 * Contract for objects that supply an optional, possibly null, description.
 */
package com;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface Describable {
    @Nullable2
    CharSequence getDescription();
}
