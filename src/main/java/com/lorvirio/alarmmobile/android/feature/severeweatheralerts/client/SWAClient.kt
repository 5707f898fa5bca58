/*
 * Declares the severe weather alert client on top of AlarmClient. One call sends a silence command
 * for a customer, with an optional listener for the result, and the other requests that customer's
 * alert data.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface SWAClient : AlarmClient {
    fun silenceSWARequest(customerId: Int, command: SWACommandRequestEnum, listener: BaseModelRequestListener<GetSevereWeatherAlertResponse>? = null)

    fun doSWARequest(customerId: Int)
}
