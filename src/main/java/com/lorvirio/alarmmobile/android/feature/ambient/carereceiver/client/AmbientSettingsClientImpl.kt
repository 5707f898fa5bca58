/*
 * Fetches ambient care-receiving settings by building the request with
 * AmbientCareReceiverRequestBuilder. It then queues that request on the AlarmClientImpl base with
 * the caller's listener. Its isUpdateRelevant override matches only the settings request's class
 * name.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceivingSettingsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AmbientSettingsClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: AmbientCareReceiverRequestBuilder = AmbientCareReceiverRequestBuilder(),
) : AlarmClientImpl(application, processor, listener), AmbientSettingsClient {
    /**
     * Compares against the canonical name, so a null or simple class name yields false. Only the
     * fully qualified name of GetAmbientCareReceivingSettingsRequest yields true.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GetAmbientCareReceivingSettingsRequest::class.java.canonicalName
    }

    override fun doGetAmbientCareReceivingSettingsRequest(
        receiverId: Int,
        deviceId: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceivingSettingsResponse>?,
    ) {
        // The request is built inline and queued at once. receiverId comes before deviceId,
        // matching the builder's parameter order.
        queueBaseModelRequest(
            requestBuilder.buildGetAmbientCareReceivingSettingsRequest(receiverId, deviceId),
            listener
        )
    }
}
