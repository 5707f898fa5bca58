/*
 * Turns each ambient care-receiver call into a request object through
 * AmbientCareReceiverRequestBuilder. It then hands that request to the inherited
 * queueBaseModelRequest along with a listener. Three calls pass on the caller's listener as given,
 * possibly null. The fence-link call instead gets a listener from
 * InjectorUtils.provideDummyDeviceFenceLinkRequestListener, made from the same request. Inside
 * each method the request is built first and queued second, and no state is kept between calls.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.InjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * The builder and injector default to new instances. Passing others changes how requests and the
 * fence-link listener are made without touching the base class.
 */
class AmbientCareReceiverClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: AmbientCareReceiverRequestBuilder = AmbientCareReceiverRequestBuilder(),
    private val injectorUtils: InjectorUtils = InjectorUtils(),
) : AlarmClientImpl(application, processor, listener), AmbientCareReceiverClient {

    /**
     * Each call builds a fresh request, so queueing the same params twice queues two separate
     * request objects.
     */
    override fun doSetAmbientCareReceiverPermissionsRequest(
        params: SetAmbientCareReceiverPermissionsRequestParams,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>?,
    ) {
        val request =
            requestBuilder.buildSetAmbientCareReceiverPermissionsRequest(params)
        queueBaseModelRequest(
            request,
            listener
        )
    }

    override fun doAddAmbientCareReceiverEventRequest(
        params: AddAmbientCareReceiverEventRequestParams,
        listener: BaseModelRequestListener<AmbientCareReceiverEventResponse>?,
    ) {
        val request =
            requestBuilder.buildAddAmbientCareReceiverEventRequest(params)
        queueBaseModelRequest(
            request,
            listener
        )
    }

    override fun doSetAmbientCareReceiverDeviceFenceLinksRequest(
        alarmMobileDeviceId: Int,
        alarmCareReceiverId: Int,
    ) {
        val request =
            requestBuilder.buildSetAmbientCareReceiverDeviceFenceLinksRequest(
                alarmMobileDeviceId,
                alarmCareReceiverId,
            )
        // The listener is built from the very request being queued, along with mAlarmApplication
        // inherited from AlarmClientImpl.
        queueBaseModelRequest(
            request,
            injectorUtils.provideDummyDeviceFenceLinkRequestListener(
                request,
                mAlarmApplication
            )
        )
    }

    override fun doGetAmbientCareReceiverDataRequest(
        receiverId: Int,
        deviceId: Int,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>?,
    ) {
        val request =
            requestBuilder.buildGetAmbientCareReceiverDataRequest(receiverId, deviceId)
        queueBaseModelRequest(
            request,
            listener
        )
    }

    /**
     * Reports false for every class name, null included. AmbientSettingsClientImpl differs here:
     * it matches its own settings request class.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return false
    }
}
