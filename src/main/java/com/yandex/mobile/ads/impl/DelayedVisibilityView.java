/*
 * Wraps a view that starts hidden and becomes visible either after a 200 ms delay posted by
 * scheduleShow or at once through applyVisibility. Once applyVisibility has run, pending delayed
 * shows are cancelled and later scheduleShow calls do nothing, so an explicit decision always wins
 * over the delayed one.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

class DelayedVisibilityView implements VisibilityTarget {

    @NonNull
    private final View view;

    @NonNull
    private final EmptyHolder visibilityPolicy;

    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean shownOnce;

    public DelayedVisibilityView(@NonNull final View view,
                                 @NonNull final EmptyHolder visibilityPolicy) {
        this.view = view;

        view.setVisibility(View.GONE);

        this.visibilityPolicy = visibilityPolicy;
    }

    @Override
    public void applyVisibility(final boolean forceInvisible) {
        shownOnce = true;

        // A null token removes every pending callback and message on this handler, including any
        // ShowViewRunnable queued by scheduleShow.
        handler.removeCallbacksAndMessages(null);
        view.setVisibility(forceInvisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void scheduleShow() {
        if (!shownOnce) {
            handler.postDelayed(new ShowViewRunnable(view), 200);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void invalidate() {
    }

    public static class ShowViewRunnable implements Runnable {

        @NonNull
        private final WeakReference<View> viewReference;

        public ShowViewRunnable(@NonNull final View view) {
            // The view is held weakly, so a queued runnable does nothing if the view has been
            // collected before it runs.
            viewReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final View view = viewReference.get();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

    }

}
