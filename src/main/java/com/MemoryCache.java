/*
 * Defines a memory cache of Resources keyed by Key. It reports its current and maximum size, lets
 * callers scale that size with a multiplier, and supports removal by key, clearing everything, or
 * trimming by a memory level. One registered listener is told about each removal.
 */
package com;

import com.bumptech.glide.load.Key;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.engine.Resource;

/**
 * put hands back the entry it replaced, so the caller can deal with the old resource; the
 * signature also accepts a null resource.
 */
public interface MemoryCache {
  /**
   * An interface for listening to removals from this cache.
   */
  public interface ResourceRemovedListener {

    /** Called when a resource is removed from the cache. */
    public void onResourceRemoved(@NonNull Resource<?> removed);
  }

  /**
   * Returns the current size of the cache.
   */
  long getCurrentSize();

  /**
   * Returns the maximum size of the cache.
   */
  long getMaxSize();

  /**
   * Sets a multiplier applied to the size of the cache.
   * @param multiplier the multiplier to apply.
   */
  void setSizeMultiplier(float multiplier);

  /**
   * Sets the {@link ResourceRemovedListener} of the cache.
   */
  void setResourceRemovedListener(@NonNull ResourceRemovedListener listener);

  /**
   * Adds the given {@link Resource} object to the cache.
   *
   * @param key The key to add the given resource with
   * @param resource The resource to add to the cache.
   * @return The resource that was previously in the cache for this key if present, otherwise null.
   */
  @Nullable
  Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

  /**
   * Removes the {@link Resource} object for the given key from the cache.
   *
   * @param key The key of the resource to remove
   * @return The removed resource, or null.
   */
  @Nullable
  Resource<?> remove(@NonNull Key key);

  /**
   * Clear all current data in the cache.
   */
  void clear();

  /**
   * Reduces the current memory usage according to the given level.
   * @param level indicates the urgency of the memory need.
   */
  void trimMemory(int level);

}
