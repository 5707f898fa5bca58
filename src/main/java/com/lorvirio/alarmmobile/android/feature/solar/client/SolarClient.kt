/*
 * Client contract whose one call requests solar data for a customer id.
 */
package com.lorvirio.alarmmobile.android.feature.solar.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface SolarClient : AlarmClient {
    fun doSolarRequest(customerId: Int)
}
