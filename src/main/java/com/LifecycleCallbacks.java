/*
 * Lets an implementer override only the lifecycle events it needs. Each of the six callbacks has a
 * default body that does nothing beyond rejecting a null owner.
 */
package com;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.manager.LifecycleListener;

public interface LifecycleCallbacks extends LifecycleListener {
   /**
    * A null owner makes even these empty defaults throw, so callers must always pass a real host.
    */
   default void onCreate(LifecycleHost owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }

   default void onDestroy(LifecycleHost owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }

   default void onPause(LifecycleHost owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }

   default void onResume(LifecycleHost owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }

   default void onStart(LifecycleHost owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }

   default void onStop(LifecycleHost owner) {
      Intrinsics.checkNotNullParameter(owner, "owner");
   }
}
