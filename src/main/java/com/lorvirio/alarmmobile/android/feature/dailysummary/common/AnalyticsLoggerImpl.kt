/*
 * Reports an action event by passing the feature and location fixed at construction, plus the
 * event name, to ADCAnalyticsUtilsActions.feature.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.common

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

class AnalyticsLoggerImpl(private val feature: String, private val location: String) : AnalyticsLogger {
    override fun logAction(eventName: String) {
        ADCAnalyticsUtilsActions.feature(feature, location, eventName)
    }
}
