package com.lorvirio.alarmmobile.android.feature.dailysummary.common

/**
 * Logs a user action of the daily summary card.
 */
interface AnalyticsLogger {
    fun logAction(eventName: String)
}
