/*
 * Reports ad-loading errors and arms a loading timeout, both on the main thread. notifyError marks
 * that an error happened, cancels a pending timeout and posts an ErrorNotifier. scheduleTimeout
 * arms the timeout through RunOnceGuard, but only if no error has been reported. cancel clears
 * every pending callback and drops the timeout's listener.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdLoadingTimeoutHandler {

    /**
     * The delay is in milliseconds, because postDelayed takes milliseconds: 10000 ms is ten
     * seconds.
     */
    private static final long AD_LOADING_TIMEOUT = 10000;

    @NonNull
    private final Marker2 listener;
    @NonNull
    private final RunOnceGuard taskExecutor;
    @NonNull
    private final Handler mainHandler;
    @NonNull
    private final CallbackRunnable timeoutTask;

    /**
     * Once set, this flag is never cleared, so scheduleTimeout does nothing after any error.
     */
    private boolean errorReported;

    public AdLoadingTimeoutHandler(@NonNull final Marker2 listener) {
        this.listener = listener;
        taskExecutor = new RunOnceGuard();
        mainHandler = new Handler(Looper.getMainLooper());
        timeoutTask = new CallbackRunnable();
    }

    public void notifyError(int errorCode, String errorDescription) {
        errorReported = true;
        mainHandler.removeCallbacks(timeoutTask);
        // The notifier is posted rather than run inline, so the listener always hears about the
        // error on the main thread.
        mainHandler.post(new ErrorNotifier(errorCode, errorDescription, listener));
    }

    public void scheduleTimeout() {
        if (!errorReported) {
            taskExecutor.runOnce(new Runnable() {
                @Override
                public void run() {
                    mainHandler.postDelayed(timeoutTask, AD_LOADING_TIMEOUT);
                }
            });
        }
    }

    public void setRequestData(@Nullable WebViewListener webViewListener) {
        timeoutTask.setListener(webViewListener);
    }

    public void cancel() {
        // Passing null removes every callback and message on this handler, including a posted
        // ErrorNotifier.
        mainHandler.removeCallbacksAndMessages(null);
        timeoutTask.setListener(null);
    }

}
