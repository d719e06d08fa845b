/*
 * Minimal queue: offer takes one or two non-null items, and poll may return null and may throw.
 */
package com;
import androidx.annotation.Nullable;
import io.reactivex.annotations.NonNull;

public interface SimpleQueue<T> {
   boolean offer(@NonNull T value);

   boolean offer(@NonNull T first, @NonNull T second);

   @Nullable
   T poll() throws Exception;

   boolean isEmpty();

   void clear();
}
