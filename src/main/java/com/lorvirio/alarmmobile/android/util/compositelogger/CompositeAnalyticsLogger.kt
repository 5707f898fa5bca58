package com.lorvirio.alarmmobile.android.util.compositelogger

/**
 * The app's CompositeLogger: every event logs itself with its own service.
 */
object CompositeAnalyticsLogger : CompositeLogger {

    /**
     * One event for one analytics service.
     */
    interface AnalyticsType {
        fun log()
    }

    override fun log(vararg types: AnalyticsType) {
        types.forEach { it.log() }
    }
}
