package com;

/** Source that observers can subscribe to. */
public interface Subscribable<T> {
  /**
   * Subscribes the given observer.
   *
   * @param s an observer.
   */
  void subscribe(@NonNull2 Observer2<? super T> s);
}
