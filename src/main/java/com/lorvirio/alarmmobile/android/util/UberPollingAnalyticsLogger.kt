package com.lorvirio.alarmmobile.android.util

/**
 * Records whether commands that were polled for (arming, locks, garage doors...) completed or
 * timed out.
 */
object UberPollingAnalyticsLogger {

    fun trackUberPollingSucceeded(succeeded: Boolean) {
        ADCAnalyticsUtils.logEvent("Polling", mapOf("Result" to if (succeeded) "Succeeded" else "Timed Out"))
    }
}
