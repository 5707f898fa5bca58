package com.lorvirio.alarmmobile.android.feature.solar.client

import com.lorvirio.alarmmobile.android.feature.solar.webservices.request.GetSolarDataRequest

interface SolarRequestBuilder {
    fun buildRequest(): GetSolarDataRequest
}

/**
 * Builds the solar data request for the customer given at construction.
 */
class SolarRequestBuilderImpl(private val customerId: Int) : SolarRequestBuilder {
    override fun buildRequest() = GetSolarDataRequest(customerId)
}
