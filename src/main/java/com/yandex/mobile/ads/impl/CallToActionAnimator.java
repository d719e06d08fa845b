/*
 * Starts the call-to-action text animation 2000 ms after scheduling, on the main thread, and can
 * drop both pending and running animations.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.NonNull3;
import com.yandex.mobile.ads.fullscreen.template.view.CallToActionView;

public class CallToActionAnimator {

    @NonNull3
    private final Handler handler;
    @NonNull3
    private final ViewAnimator<TextView> animator;

    public CallToActionAnimator(@NonNull3 final Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.animator = new TextViewFactory().createViewListener(context);
    }

    public void scheduleTextAnimation(@NonNull3 final CallToActionView callToAction) {
        final Runnable animationRunnable = new TextAnimationRunnable<>(callToAction, animator);
        // Each call queues another runnable, so calling it twice animates twice.
        handler.postDelayed(animationRunnable, 2000);
    }

    public void cancel() {
        // A null token removes every callback and message queued on this handler, including all
        // scheduled animations.
        handler.removeCallbacksAndMessages(null);
        animator.cancel();
    }

}
