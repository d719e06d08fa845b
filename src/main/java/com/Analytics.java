/*
 * Process-wide Firebase Analytics logger. getInstance, instance and Companion.getInstance all
 * return the one object held by SingletonHolder, which creates its FirebaseAnalytics client on the
 * first logging call from the context passed in. logEvent takes one event type and null-checks its
 * arguments. sendEvent and the four names that forward to it take the other event type; both paths
 * read the event's bundle and log it under the given name.
 */
package com;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import ru.belrolia.reader4.analytics.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Shared logger that sends events to Firebase Analytics.
 */
public final class Analytics {
    public static final Companion Companion = new Companion(null);
    public static final int STABILITY;
    /**
     * Null until the first logEvent or sendEvent call; after that the same client is reused, and
     * later contexts are not used to create another.
     */
    public FirebaseAnalytics analytics;

    static {
        STABILITY = 8;
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call.
         */
        public static final Analytics tracker = new Analytics(null);

        public final Analytics getInstance() {
            return tracker;
        }
    }

    public Analytics(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final Analytics getInstance() {
        return Companion.getInstance();
    }

    public final void logEvent(Context pCtx, String pEventName, AnalyticsEvent params) {
        // Each check throws if its argument is null, before any client is created.
        Intrinsics.checkNotNullParameter(pCtx, "pCtx");
        Intrinsics.checkNotNullParameter(pEventName, "pEventName");
        Intrinsics.checkNotNullParameter(params, "params");
        if (this.analytics == null) {
            this.analytics = FirebaseAnalytics.getInstance(pCtx);
        }

        Bundle bundle = params.getBundle();
        // Throws if the event returns a null bundle.
        Intrinsics.checkNotNullExpressionValue(bundle, "getBundle(...)");
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(pEventName, bundle);
        }
    }

    /** The same event sent with the app's own event type (com.AnalyticsEvent and its builder). */
    public final void sendEvent(Context pCtx, String pEventName, com.AnalyticsEvent params) {
        // Unlike logEvent, this method does not check its arguments.
        if (this.analytics == null) {
            this.analytics = FirebaseAnalytics.getInstance(pCtx);
        }
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(pEventName, params.getBundle());
        }
    }

    /** The names the screens send their events by; each is {@link #sendEvent}. */
    public final void track(Context pCtx, String pEventName, com.AnalyticsEvent params) {
        sendEvent(pCtx, pEventName, params);
    }

    public final void trackEvent(Context pCtx, String pEventName, com.AnalyticsEvent params) {
        sendEvent(pCtx, pEventName, params);
    }

    public final void send(Context pCtx, String pEventName, com.AnalyticsEvent params) {
        sendEvent(pCtx, pEventName, params);
    }

    public final void trackScreen(Context pCtx, String pEventName, com.AnalyticsEvent params) {
        sendEvent(pCtx, pEventName, params);
    }

    public static final Analytics instance() {
        return getInstance();
    }

    public Analytics() {
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final Analytics getInstance() {
            return SingletonHolder.INSTANCE.getInstance();
        }

        public Companion() {
        }
    }
}
