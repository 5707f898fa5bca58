package com.lorvirio.alarmmobile.android.util.compositelogger

/**
 * Sends analytics events, each to the analytics service its type stands for.
 */
interface CompositeLogger {
    fun log(vararg types: CompositeAnalyticsLogger.AnalyticsType)
}
