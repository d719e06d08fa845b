/*
 * Sends each event to both Firebase Analytics and Flurry through one shared instance kept by a
 * private holder object.
 */
package ru.belrolia.reader4.analytics

import android.content.Context
import com.AnalyticsEvents
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs analytics events to Firebase Analytics and Flurry.
 */
class AnalyticsTracker private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance: AnalyticsTracker get() = InstanceHolder.getInstance()

        @JvmStatic
        fun getInstance(): AnalyticsTracker = instance
    }

    private object InstanceHolder {
        private val INSTANCE: AnalyticsTracker= AnalyticsTracker();
        fun getInstance(): AnalyticsTracker {
            return INSTANCE;
        }
    }

    private var firebaseAnalytics: FirebaseAnalytics? = null

    fun logEvent(pCtx: Context,
                 @AnalyticsEvents pEventName: String,
                 params: AnalyticsEvent) {
        // The Firebase instance is fetched once, from the context of the first call, and reused
        // afterwards.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(pCtx)
        }

        // The same params reach Firebase as a Bundle and Flurry as a map.
        val bundle = params.bundle
        firebaseAnalytics?.logEvent(pEventName, bundle)

        FlurryAgent.logEvent(pEventName, params.toMap())
    }
}
