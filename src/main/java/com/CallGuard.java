package com;

import android.os.Looper;

/**
 * Guards state that is kept without locks (ClickedLinksRepository's set of clicked links): it may
 * only be touched from the main thread, where the taps and the binds that use it run.
 */
public final class CallGuard {

    public static final CallGuard INSTANCE = new CallGuard();

    private CallGuard() {
    }

    public void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("called off the main thread: " + Thread.currentThread().getName());
        }
    }
}
