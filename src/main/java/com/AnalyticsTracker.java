package com;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The analytics set-up that the older splash screen runs before each load: the shared tracker
 * ({@link Analytics}) gets its Firebase Analytics instance from the given context.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void init(Context context) {
        Analytics.getInstance().analytics = FirebaseAnalytics.getInstance(context);
    }
}
