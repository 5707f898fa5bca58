/*
 * Implements UpdatePhoneDeviceNameClient on top of AlarmClientImpl. One method queues an
 * UpdatePhoneDeviceNameRequest, and isUpdateRelevant recognizes only that request class.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.UpdatePhoneDeviceNameRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * A default, [IRequestProcessor]-backed client implementation for requests and handling responses for Location STS
 * data.
 *
 */
class UpdatePhoneDeviceNameClientImpl(application: AlarmApplication?, processor: IRequestProcessor?,
                                      listener: AlarmClient.AlarmClientListener?) :
        AlarmClientImpl(application, processor, listener), UpdatePhoneDeviceNameClient {

    override fun isUpdateRelevant(requestClass: String?): Boolean {
        // Compares canonical class names, so null or any other class returns false.
        return requestClass == UpdatePhoneDeviceNameRequest::class.java.canonicalName
    }

    override fun doUpdatePhoneDeviceNameRequest(id: Int, newDeviceName: String) {
        // The new name is passed through as given, and it is not validated or trimmed here.
        queueBaseModelRequest(UpdatePhoneDeviceNameRequest(id, newDeviceName))
    }
}
