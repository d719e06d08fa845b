/*
 * Minimal queue: offer takes one or two non-null items, and poll may return null and may throw.
 */
package com;
import androidx.annotation.Nullable;

public interface SimpleQueue<T> {
   boolean offer(@NonNull2 T value);

   boolean offer(@NonNull2 T first, @NonNull2 T second);

   @Nullable
   T poll() throws Exception;

   boolean isEmpty();

   void clear();
}
