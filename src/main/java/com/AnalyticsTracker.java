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

    /** The reader switched the news edition (language) in the settings: sent once its handshake has loaded. */
    public static void onEditionChanged(Context context, String edition) {
        Analytics.getInstance().sendEvent(context, "edition_changed", new AnalyticsEvent.Builder().put("edition", edition).build());
    }
}
