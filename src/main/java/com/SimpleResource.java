/*
 * Wraps one non-null object as a Resource that reports its own runtime class and a size of 1, and
 * does nothing on recycle.
 */
package com;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.Resource;

/**
 * A simple {@link Resource} implementation that wraps any object. This implementation has no
 * resources to release.
 *
 * @param <T> The type of data wrapped by this {@link Resource}.
 */
public class SimpleResource<T> implements Resource<T> {
  public final T value;

  public SimpleResource(@NonNull T value) {
    // Null is rejected here, so get and getResourceClass never return null.
    this.value = Preconditions.checkNotNull(value);
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public Class<T> getResourceClass() {
    return (Class<T>) value.getClass();
  }

  @NonNull
  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
