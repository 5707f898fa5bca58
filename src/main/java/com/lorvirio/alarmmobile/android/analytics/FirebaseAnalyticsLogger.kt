/*
 * Sends Firebase Analytics events, but only after init has stored both an analytics handle and a
 * preferences adapter, and only while that adapter reports in-app analytics as enabled. init fills
 * both fields only when isFirebaseAnalyticsEnabled returns true. Both public log methods check the
 * preference on every call and then silently skip if the handle is still null. The two log paths
 * differ in their parameters: one always adds location, time and server name, and the other sends
 * only the caller's map.
 */
package com.lorvirio.alarmmobile.android.analytics

import android.content.Context

import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.ktx.Firebase

object FirebaseAnalyticsLogger {

    private const val LOCATION = "location"
    private const val LOCATION_OPEN_FEATURE_SCREEN = "open_feature_screen_from_card"
    private const val TIME = "time"
    private const val SERVER_NAME = "server_name"

    /**
     * Both fields stay null until init succeeds, and every logging path treats null as "do not
     * log" rather than failing.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var firebaseAnalyticsPreferencesAdapter: FirebaseAnalyticsPreferencesAdapter? = null

    /**
     * Logs the fixed event name open_feature_screen_from_card with the given location, plus the
     * current time and server name added by logEvent.
     */
    fun logOpenFeatureScreenFromCardEvent(location: String) {
        logEvent(LOCATION_OPEN_FEATURE_SCREEN, location)
    }

    private fun logEvent(eventName: String, location: String) {
        if (shouldLogFirebaseEvents()) {
            firebaseAnalytics?.let { analytics ->
                val builder = ParametersBuilder()
                builder.param(LOCATION, location)
                // Wall-clock milliseconds since the epoch, read when the event is logged rather
                // than when it happened.
                builder.param(TIME, System.currentTimeMillis())
                builder.param(SERVER_NAME, getServerName())
                analytics.logEvent(eventName, builder.bundle)
            }
        }
    }

    /**
     * Unlike logEvent, this adds no location, time or server name; only the map entries become
     * string parameters, and an empty map logs the event with no parameters.
     */
    fun logFeatureEvent(eventName: String, additionalParameters: Map<String, String>) {
        if (shouldLogFirebaseEvents()) {
            firebaseAnalytics?.let { analytics ->
                val builder = ParametersBuilder()
                for ((key, value) in additionalParameters) {
                    builder.param(key, value)
                }
                analytics.logEvent(eventName, builder.bundle)
            }
        }
    }

    /**
     * Must run before any log call; until it does, or when the gate returns false, both fields
     * stay null and logging is skipped.
     */
    fun init(context: Context) {
        if (isFirebaseAnalyticsEnabled()) {
            firebaseAnalytics = Firebase.analytics
            firebaseAnalyticsPreferencesAdapter = FirebaseAnalyticsPreferencesAdapter(context)
        }
    }

    private fun shouldLogFirebaseEvents(): Boolean {
        // A null adapter, because init has not run or the gate was off, counts as disabled.
        return firebaseAnalyticsPreferencesAdapter?.isInAppAnalyticsEnabled() ?: false
    }

    private fun getServerName(): String {
        return "PRODUCTION"
    }

    fun isFirebaseAnalyticsEnabled(): Boolean {
        return false
    }
}
