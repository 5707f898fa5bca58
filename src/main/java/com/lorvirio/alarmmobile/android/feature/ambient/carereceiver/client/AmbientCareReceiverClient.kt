/*
 * Declares the ambient care-receiver web calls: setting permissions, adding an event, linking a
 * device to fences and fetching receiver data. Callers pass either ids or a params object. Three
 * of the four calls also take an optional listener that gets the typed response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AmbientCareReceiverClient : AlarmClient {
    /**
     * The listener defaults to null when left out, and implementations inherit that default.
     */
    fun doSetAmbientCareReceiverPermissionsRequest(
        params: SetAmbientCareReceiverPermissionsRequestParams,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>? = null,
    )

    fun doAddAmbientCareReceiverEventRequest(
        params: AddAmbientCareReceiverEventRequestParams,
        listener: BaseModelRequestListener<AmbientCareReceiverEventResponse>? = null,
    )

    /**
     * Takes no listener, so the implementation has to supply its own for this call.
     */
    fun doSetAmbientCareReceiverDeviceFenceLinksRequest(
        alarmMobileDeviceId: Int,
        alarmCareReceiverId: Int,
    )

    fun doGetAmbientCareReceiverDataRequest(
        receiverId: Int,
        deviceId: Int,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>? = null,
    )
}
