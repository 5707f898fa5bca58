/*
 * Declares the single call that fetches ambient care-receiving settings for a receiver and device.
 * Its optional listener defaults to null and receives the typed settings response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AmbientSettingsClient : AlarmClient {
    fun doGetAmbientCareReceivingSettingsRequest(
        receiverId: Int,
        deviceId: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceivingSettingsResponse>? = null,
    )
}
