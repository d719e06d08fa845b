/*
 * ResultReceiver that forwards each result to a weakly held listener, so a listener that was
 * collected or never set silently receives nothing.
 */
package com.yandex.mobile.ads.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public final class CallbackResultReceiver extends ResultReceiver {

    /**
     * Starts as an empty reference so onReceiveResult works before setListener is called.
     */
    private WeakReference<ResultListener> listener = new WeakReference<ResultListener>(null);

    public CallbackResultReceiver(Handler handler) {
        super(handler);
    }

    public void setListener(ResultListener newListener) {
        // Each call replaces the previous listener; passing null stops delivery.
        this.listener = new WeakReference<ResultListener>(newListener);
    }

    @Override
    public void onReceiveResult(int resultCode, @Nullable Bundle resultData) {
        if (listener != null) {
            ResultListener resultListener = listener.get();
            if (resultListener != null) {
                resultListener.onResult(resultCode, resultData);
            }
        }
    }

    public interface ResultListener {

        void onResult(int resultCode, @Nullable Bundle data);

    }
}
