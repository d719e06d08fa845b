/*
 * Captures the main looper thread's id once at class load, keeping -1 if the lookup throws.
 */
package com;

import android.os.Looper;

public abstract class MainThread {

  public static final long mainThreadId;

  static {
    long id = -1;
    try {
      id = Looper.getMainLooper().getThread().getId();
    } catch (Exception e) {
    }
    mainThreadId = id;
  }

  public static final long getMainThreadId() {
    return mainThreadId;
  }

}
