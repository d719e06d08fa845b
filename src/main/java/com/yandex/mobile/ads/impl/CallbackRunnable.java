/*
 * A Runnable that, when run, reports a TIMEOUT error to whichever listener is set at that moment;
 * setting null turns the run into a no-op.
 */
package com.yandex.mobile.ads.impl;

import com.Nullable2;

public class CallbackRunnable implements Runnable {

    @Nullable2
    private WebViewListener listener;

    public void setListener(@Nullable2 final WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reads the field once so the null check and the call use the same listener.
        final WebViewListener listener = this.listener;
        if (listener != null) {
            listener.onError(AdErrorCode.TIMEOUT);
        }
    }

}
