/*
 * Static checks used before wiring RxJava observers; the class cannot be instantiated, even by
 * reflection, because the constructor throws.
 */
package com;

import android.os.Looper;

import androidx.annotation.RestrictTo;

import io.reactivex.disposables.Disposables;

import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RxPreconditions {
  private RxPreconditions() {
    throw new AssertionError("No instances.");
  }

  /**
   * Checks whether the given {@code object} is not null.
   */
  public static void requireNonNull(Object object, String message) {
    Objects.requireNonNull(object, message);
  }

  /**
   * Checks whether the current thread is the main thread; if not, reports an error to the observer.
   */
  public static boolean checkMainThread(Observer2<?> observer) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // An observer must receive onSubscribe before any other signal, so it first gets a
      // disposable and then the error naming the calling thread. Returning false tells the caller
      // to stop.
      observer.onSubscribe(Disposables.ʻ());
      observer.onError(new IllegalStateException("Expected to be called on the main thread but was "
          + Thread.currentThread().getName()));
      return false;
    }
    return true;
  }
}
