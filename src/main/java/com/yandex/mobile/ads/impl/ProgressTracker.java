/*
 * Polls the player's position on the main thread while running and passes each reading to an
 * optional listener. start posts a task that reschedules itself, and stop cancels everything
 * pending on the handler.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.instream.InstreamAdPlayerController;

public class ProgressTracker {
    @NonNull
    private final InstreamAdPlayerController player;
    @Nullable
    private InstreamAdBinder listener;
    @NonNull
    private final Handler handler;
    /**
     * Guards start and stop, so repeated start calls never post a second polling loop and stop on
     * an idle tracker does nothing.
     */
    private boolean running;

    public ProgressTracker(@NonNull final InstreamAdPlayerController player) {
        this.player = player;
        handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(@Nullable InstreamAdBinder listener) {
        this.listener = listener;
    }

    public void stop() {
        if (running) {
            // A null token removes every callback and message on this handler, which only this
            // tracker uses, so the self-reposting task is cancelled.
            handler.removeCallbacksAndMessages(null);
            running = false;
        }
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(new ProgressRunnable());
        }
    }

    /**
     * Reports the player position and reschedules itself every 200 ms.
     */
    public class ProgressRunnable implements Runnable {
        private ProgressRunnable() {
        }

        @Override
        public void run() {
            final long currentPosition = player.getPosition();
            if (listener != null) {
                listener.onProgress(currentPosition);
            }
            // Reposts itself 200 ms later even when no listener is set, so polling continues until
            // stop is called.
            handler.postDelayed(this, 200);
        }
    }
}
