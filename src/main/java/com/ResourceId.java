package com;

/**
 * The view ids of {@link ResourceIds2} under the name some callers use; the fields are inherited,
 * so {@code ResourceId.x} and {@code ResourceIds2.x} are the same id.
 */
public abstract class ResourceId extends ResourceIds2 {
}
