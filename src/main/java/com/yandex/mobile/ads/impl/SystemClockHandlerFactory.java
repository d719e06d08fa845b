/*
 * Clock backed by android.os.SystemClock, plus a factory that wraps new Handlers in SystemHandler.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.NullableMarker;

public class SystemClockHandlerFactory implements Clock {

  @Override
  public long getCurrentPositionUs() {
    // Returns SystemClock.uptimeMillis, milliseconds since boot not counting deep sleep.
    return SystemClock.uptimeMillis();
  }

  @Override
  public long getBufferedPositionUs() {
    // Returns SystemClock.elapsedRealtime, milliseconds since boot including deep sleep.
    return SystemClock.elapsedRealtime();
  }

  @Override
  public HandlerWrapper createHandler(Looper looper, @NullableMarker Handler.Callback callback) {
    return new SystemHandler(new Handler(looper, callback));
  }

}
