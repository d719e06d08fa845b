package com;
import io.reactivex.annotations.NonNull;

/** Source that observers can subscribe to. */
public interface Subscribable<T> {
  /**
   * Subscribes the given observer.
   *
   * @param s an observer.
   */
  void subscribe(@NonNull Observer2<? super T> s);
}
