/*
 * Deprecated, library-group-only interface adding no members to the lifecycle type it extends.
 */
package com;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@Deprecated
public interface LibraryLifecycleOwner extends androidx.lifecycle.u2cb {
}
