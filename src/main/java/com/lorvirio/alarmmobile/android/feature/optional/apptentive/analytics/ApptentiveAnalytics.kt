/*
 * Analytics entry for the composite logger. Each log call passes the stored context and event name
 * to an Apptentive client. That client defaults to the ApptentiveClientImpl object but can be
 * replaced through the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.ApptentiveClient
import com.lorvirio.alarmmobile.android.util.compositelogger.CompositeAnalyticsLogger
import optional.ApptentiveClientImpl

open class ApptentiveAnalytics(
        private val context: Context?,
        private val event: String,
        private val apptentiveClient: ApptentiveClient = ApptentiveClientImpl
) : CompositeAnalyticsLogger.AnalyticsType {

    override fun log() {
        apptentiveClient.engage(context, event)
    }
}
