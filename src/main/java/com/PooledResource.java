/*
 * Wraps a DrawableResource in a pooled object whose recycling can be postponed. obtain takes an
 * instance from a pool sized 20 and marks it locked, and reset marks it recycled. The wrapped
 * resource is reset and the wrapper returned to the pool only once both reset and unlock have
 * happened, in either order. getValueClass, get and getCount delegate to the wrapped resource, so
 * they work only until the wrapper is released.
 */
package com;
import com.bumptech.glide.util.pool.StateVerifier;

/**
 * A pooled wrapper around a {@link DrawableResource} that defers recycling the wrapped resource
 * while it is locked.
 *
 * @param <Z> The type of data returned by the wrapped resource instance.
 */
public final class PooledResource<Z> implements DrawableResource<Z>, FactoryPools.Poolable {
  public static final Pool<PooledResource<?>> POOL = FactoryPools
      .createPool(20,
          new FactoryPools.Factory<PooledResource<?>>() {
            @Override
            public PooledResource<?> create() {
              return new PooledResource<>();
            }
          });

  public static <Z> PooledResource<Z> obtain(DrawableResource<Z> resource) {
    @SuppressWarnings("unchecked") PooledResource<Z> result = (PooledResource<Z>) Checks
        .checkNotNull(POOL.acquire());
    result.init(resource);
    return result;
  }

  public final StateVerifier stateVerifier = StateVerifier.newInstance();
  public DrawableResource<Z> wrapped;
  public boolean isRecycled;
  public boolean isLocked;

  /**
   * Starts locked and not recycled, so a reset that arrives before unlock is deferred.
   */
  public final void init(DrawableResource<Z> toWrap) {
    isRecycled = false;
    isLocked = true;
    wrapped = toWrap;
  }

  private void release() {
    // The wrapped reference is cleared before the wrapper goes back to the pool, so the pooled
    // object no longer refers to the old resource.
    wrapped = null;
    POOL.release(this);
  }

  @Override
  public Class<Z> getValueClass() {
    return wrapped.getValueClass();
  }

  @Override
  public Z get() {
    return wrapped.get();
  }

  @Override
  public int getCount() {
    return wrapped.getCount();
  }

  @Override
  public synchronized void reset() {
    stateVerifier.throwIfRecycled();
    isRecycled = true;
    // While the wrapper is locked, only the flag is set, and unlock later sees isRecycled and
    // finishes the reset.
    if (!isLocked) {
      wrapped.reset();
      release();
    }
  }

  @Override
  public StateVerifier getVerifier() {
    return stateVerifier;
  }

  public synchronized void unlock() {
    stateVerifier.throwIfRecycled();
    if (!isLocked) {
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;
    // Example: reset called while locked sets isRecycled, then this unlock calls reset, which now
    // resets the wrapped resource and releases the wrapper.
    if (isRecycled) {
      reset();
    }
  }
}
