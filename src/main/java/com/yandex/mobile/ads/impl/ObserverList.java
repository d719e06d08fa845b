/*
 * Keeps listeners, each tied to a Handler, and delivers an event by posting the action to every
 * listener's handler, so listener code runs later on that handler's thread instead of inside
 * dispatch.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverList<T> {

  public interface EventAction<T> {
    public void onEvent(T listener);
  }

  /**
   * release marks the holder dead so actions already posted but not yet run skip the listener.
   */
  public static final class ListenerHolder<T> {
    private final Handler handler;
    private final T listener;
    private boolean released;

    public ListenerHolder(Handler handler, T listener) {
      this.handler = handler;
      this.listener = listener;
    }

    public void post(final EventAction<T> action) {
      handler.post(() -> {
        invokeListener(action);
      });
    }

    public void release() {
      released = true;
    }

    private void invokeListener(EventAction<T> action) {
      if (!released) {
        action.onEvent(listener);
      }
    }
  }

  /**
   * Copy-on-write, so dispatch and removeListener iterate a snapshot and can change the list
   * during iteration without errors.
   */
  private final CopyOnWriteArrayList<ListenerHolder<T>> listeners;

  public ObserverList() {
    listeners = new CopyOnWriteArrayList<>();
  }

  public void addListener(Handler handler, T listener) {
    Assertions.checkArgument(handler != null && listener != null);
    // Removing first makes adding a listener again replace its earlier handler instead of
    // registering it twice; matching is by identity.
    removeListener(listener);
    listeners.add(new ListenerHolder<T>(handler, listener));
  }

  public void removeListener(T listener) {
    Iterator<ObserverList.ListenerHolder<T>> iterator = listeners.iterator();
    while (true) {
      if (!iterator.hasNext()) {
        return;
      }
      ListenerHolder<T> holder = iterator.next();
      if (holder.listener == listener) {
        holder.release();
        listeners.remove(holder);
      }
    }
  }

  public void dispatch(EventAction<T> action) {
    Iterator<ObserverList.ListenerHolder<T>> iterator = listeners.iterator();
    while (true) {
      if (!iterator.hasNext()) {
        return;
      }
      ListenerHolder<T> holder = iterator.next();
      holder.post(action);
    }
  }

}
