package com;

import androidx.lifecycle.LifecycleObserver;

/**
 * Observer of the process lifecycle: the application's @OnLifecycleEvent methods are called as the
 * app moves to the foreground and back.
 */
public interface AppLifecycleObserver extends LifecycleObserver {
}
