/*
 * Keeps a list of listener callbacks and forwards start, prepare, progress and completion events
 * to each of them, always passing itself and the repeatable flag fixed at construction. The source
 * given to onPrepared is remembered so that onProgress and onCompleted can forward it, and
 * onCompleted clears it.
 */
package com.yandex.mobile.ads.impl;

import com.MapUtils;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;

/**
 * Provides a way to register a listener with a {@link ListenerRegistry} and then receive
 * callbacks.
 */
public abstract class ListenerSupport implements ListenerRegistry {

  private final boolean repeatable;
  private final ArrayList<ListenerCallback> listeners;

  private int listenerCount;
  @Nullable
  private PlaybackSource playbackSource;

  public ListenerSupport(boolean repeatable) {
    this.repeatable = repeatable;
    listeners = new ArrayList<>(1);
  }

  @Override
  public final void addListener(ListenerCallback player) {
    // Listeners already present by equals are ignored, so a listener added twice is still called
    // once per event.
    if (!listeners.contains(player)) {
      listeners.add(player);
      listenerCount++;
    }
  }

  /**
   * Unlike onPrepared, this does not store the source, so later progress and completion events
   * still carry the source from the last onPrepared.
   */
  public final void onStarted(PlaybackSource playbackSource) {
    for (int i = 0; i < listenerCount; i++) {
      listeners.get(i).onStarted(this, playbackSource, repeatable);
    }
  }

  /** Callback notified once prepared, using the given {@link PlaybackSource}. */
  public final void onPrepared(PlaybackSource playbackSource) {
    this.playbackSource = playbackSource;
    for (int i = 0; i < listenerCount; i++) {
      listeners.get(i).onPrepared(this, playbackSource, repeatable);
    }
  }

  public final void onProgress(int percentage) {
    final PlaybackSource playbackSource = this.playbackSource;
    final int sdkVersion = PlatformUtil.SDK_INT;
    for (int i = 0; i < listenerCount; i++) {
      listeners.get(i).onProgress(this, playbackSource, repeatable, percentage);
    }
  }

  /** Callback notified once completed the current {@link PlaybackSource}. */
  public final void onCompleted() {
    final PlaybackSource playbackSource = this.playbackSource;
    final int sdkVersion = PlatformUtil.SDK_INT;
    for (int i = 0; i < listenerCount; i++) {
      listeners.get(i).onCompleted(this, playbackSource, repeatable);
    }
    // After completion, progress events forward a null source until the next onPrepared.
    this.playbackSource = null;
  }

  @Override
  public Map getParams() {
    return MapUtils.toMap(this);
  }
}
