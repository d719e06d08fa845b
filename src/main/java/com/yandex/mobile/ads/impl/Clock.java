/*
 * Source of position readings in microseconds and of handler wrappers bound to a looper, with
 * DEFAULT as one shared SystemClockHandlerFactory instance.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

import com.Nullable2;

/**
 * An interface through which clock values can be read and used to obtain {@link HandlerWrapper}
 * instances.
 */
public interface Clock {

    /**
     * The default {@link Clock}.
     */
    Clock DEFAULT = new SystemClockHandlerFactory();

    long getBufferedPositionUs();

    HandlerWrapper createHandler(Looper looper, @Nullable2 Handler.Callback callback);

    long getCurrentPositionUs();

}
