/*
 * Tracks the visibility of a view's activity by registering lifecycle callbacks for that activity
 * on a shared ActivityStateReceiver and a layout observer on the view, both reporting to one
 * VisibilityListener. startTracking replaces any earlier registration, and stopTracking clears the
 * listener and unregisters both.
 */
package com.yandex.mobile.ads.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import com.NullableMarker;

import java.lang.ref.WeakReference;

public class ActivityVisibilityTracker {

    public interface VisibilityListener {
        void onVisible();

        void onHidden();
    }

    @NonNull
    private final ActivityStateReceiver globalCallbacks;

    @NullableMarker
    private ActivityListener lifecycleCallbacks;

    @NonNull
    private final VisibilityRegistry visibilityRegistry;

    @NullableMarker
    private VisibilityObserver layoutListener;

    @NullableMarker
    private VisibilityListener activityListener;

    public ActivityVisibilityTracker() {
        visibilityRegistry = new VisibilityRegistry();
        // The receiver is the shared AdsFacade instance, so callbacks registered here stay on it
        // until stopTracking or the next startTracking removes them.
        globalCallbacks = AdsFacade.getInstance();
    }

    public void startTracking(@NonNull View view, @NonNull VisibilityListener listener) {
        this.activityListener = listener;
        Context context = view.getContext();
        // Earlier registrations are removed first so repeated startTracking calls leave no
        // duplicate callbacks or observers; the old callbacks are unregistered with the new view's
        // context.
        if(this.lifecycleCallbacks != null) {
            this.globalCallbacks.unregister(context, this.lifecycleCallbacks);
        }

        if(this.layoutListener != null) {
            this.layoutListener.unregister();
        }

        // When no context is resolved for the view, nothing new is registered and the fields keep
        // their earlier, already unregistered, objects.
        Context activityContext = this.visibilityRegistry.resolveContext(view.getContext());
        if(activityContext != null) {
            this.lifecycleCallbacks = new ActivityLifecycleCallbacks(activityContext);
            // The observer is given the listener directly, while the lifecycle callbacks read it
            // from the tracker on each event.
            this.layoutListener = new VisibilityObserver(view, this.activityListener);
            this.globalCallbacks.register(activityContext, this.lifecycleCallbacks);
            view.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    public void stopTracking(@NonNull Context context) {
        // Cleared first so lifecycle callbacks arriving after this call find no listener and do
        // nothing.
        this.activityListener = null;
        if(this.lifecycleCallbacks != null) {
            this.globalCallbacks.unregister(context, this.lifecycleCallbacks);
        }

        if(this.layoutListener != null) {
            this.layoutListener.unregister();
        }
    }

    public static VisibilityListener getVisibilityListener(ActivityVisibilityTracker tracker) {
        return tracker.activityListener;
    }

    /**
     * Holds the tracked context weakly so it is not kept alive by these callbacks; they act only
     * when that context is still reachable, equals the reporting activity and the tracker still
     * has a listener.
     */
    public class ActivityLifecycleCallbacks implements ActivityListener {

        private final WeakReference<Context> contextRef;

        public ActivityLifecycleCallbacks(@NonNull Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Context context = contextRef.get();
            if(context != null && context.equals(activity) && getVisibilityListener(ActivityVisibilityTracker.this) != null) {
                getVisibilityListener(ActivityVisibilityTracker.this).onVisible();
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Context context = contextRef.get();
            if(context != null && context.equals(activity) && getVisibilityListener(ActivityVisibilityTracker.this) != null) {
                getVisibilityListener(ActivityVisibilityTracker.this).onHidden();
            }
        }
    }
}
