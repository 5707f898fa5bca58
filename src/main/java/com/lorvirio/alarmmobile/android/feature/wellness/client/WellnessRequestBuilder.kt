/*
 * Puts the construction of the two wellness requests behind an interface.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessActivityRequest
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessBehaviorRequest
import java.util.Date

interface WellnessRequestBuilder {
    fun buildWellnessActivityRequest(customerId: Int, requestedDate: Date): WellnessActivityRequest
    fun buildWellnessBehaviorRequest(customerId: Int): WellnessBehaviorRequest
}

/**
 * The implementation passes the customer id, plus the date for the activity request, straight into
 * the request constructors.
 */
class WellnessRequestBuilderImpl : WellnessRequestBuilder {
    override fun buildWellnessActivityRequest(customerId: Int, requestedDate: Date) = WellnessActivityRequest(customerId, requestedDate)

    override fun buildWellnessBehaviorRequest(customerId: Int) = WellnessBehaviorRequest(customerId)
}
