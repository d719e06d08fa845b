/*
 * Callback contract for a load target of resource type R. It reports its size through a
 * SizeCallback, holds the current Playable request, and receives start, failure, ready and cleared
 * events, each with an optional drawable.
 */
package com;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public interface ImageTarget<R> extends LifecycleAware {
  int sizeUnset = Integer.MIN_VALUE;

  void getSize(@NonNull3 SizeCallback cb);

  @Nullable2
  Playable getRequest();

  void setRequest(@Nullable2 Playable request);

  void onLoadStarted(@Nullable2 Drawable placeholder);

  void onLoadFailed(@Nullable2 Drawable errorDrawable);

  void onResourceReady(@NonNull3 R resource, @Nullable2 Transition<? super R> transition);

  void onLoadCleared(@Nullable2 Drawable placeholder);

  void removeCallback(@NonNull3 SizeCallback cb);
}
