/*
 * Schedules and cancels delayed Runnables on one Handler, by default a handler on the main looper,
 * so every task runs on that Handler's thread.
 */
package com;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;
import androidx.core.os.HandlerCompat;
import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainThreadExecutor implements DelayedTaskScheduler {

  
  private final Handler handler;

  public MainThreadExecutor() {
    // createAsync makes a handler whose messages are not held back by synchronization barriers.
    handler = HandlerCompat.createAsync(Looper.getMainLooper());
  }

  @androidx.annotation.VisibleForTesting
  public MainThreadExecutor(@NonNull final Handler handler) {
    this.handler = handler;
  }

  @Override
  public void postDelayed(long delayMillis, @NonNull Runnable runnable) {
    handler.postDelayed(runnable, delayMillis);
  }

  @Override
  public void cancel(@NonNull Runnable runnable) {
    handler.removeCallbacks(runnable);
  }

  
  @NonNull
  public Handler getHandler() {
    return handler;
  }
}
