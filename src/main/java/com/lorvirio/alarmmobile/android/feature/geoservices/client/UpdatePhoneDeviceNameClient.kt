package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * A client for requests and handling responses for data the Location STS settings screen needs.
 *
 */
interface UpdatePhoneDeviceNameClient : AlarmClient {
    /**
     * Sends an UpdatePhoneDeviceNameRequest.
     */
    fun doUpdatePhoneDeviceNameRequest(id: Int, newDeviceName: String)
}
