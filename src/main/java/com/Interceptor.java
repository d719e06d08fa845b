/*
 * Maps a non-null InterceptedItem to an InterceptedItem, or to null.
 */
package com;

public interface Interceptor {
    @Nullable2
    InterceptedItem intercept(@NonNull3 InterceptedItem chain);
}
