/*
 * Shared no-op transformation. transform returns the same resource it receives, and the single
 * instance is cast to any Z because no value of Z is ever touched.
 */
package com;
import com.bumptech.glide.load.engine.Resource;

/**
 * A default {@link ResourceTransformation} that applies no transformation to the provided {@link Resource}.
 *
 * @param <Z> The type of data returned by the resource.
 */
public class IdentityTransformation<Z> implements ResourceTransformation<Z, Z> {
  private static final IdentityTransformation<?> instance = new IdentityTransformation<>();

  @SuppressWarnings({"unchecked"})
  public static <Z> ResourceTransformation<Z, Z> get() {
    return (ResourceTransformation<Z, Z>) instance;
  }

  @Nullable2
  @Override
  public Resource<Z> transform(@NonNull3 Resource<Z> resource, @NonNull3 Options options) {
    return resource;
  }
}
