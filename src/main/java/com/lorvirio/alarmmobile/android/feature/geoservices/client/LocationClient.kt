package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.RegisterGeoDeviceResponse
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

/**
 * A client for requests and handling responses for data the Location STS screen needs.
 *
 */
interface LocationClient : LocationRequestClient {
    /**
     * Sends a GetGeoLocationSettingsRequest.
     */
    fun doGetGeoLocationSettingsRequest(id: Int)

    /**
     * Sends a PauseUnpauseTrackingRequest
     */
    fun doPauseUnpauseTrackingRequest(deviceUid: String, haiku: String, password: String, id: Int, shouldPause: Boolean)

    /**
     * Sends a StartTrackingPhoneRequest.
     */
    fun doStartTrackingPhoneRequest(id: Int, phoneDescription: String)

    /**
     * Sends a RegisterGeoDeviceRequest.
     */
    fun doRegisterGeoDevice(id: Int, deviceName: String, listener: BaseModelRequestListener<RegisterGeoDeviceResponse>? = null)

    /**
     * Sends a GetPhoneDeviceNameRequest.
     */
    fun doGetPhoneDeviceNameRequest(id: Int)

    /**
     * Sends a SetAmbientCareReceiverDeviceFenceLinksRequest
     */
    fun doSetAmbientCareReceiverDeviceFenceLinksRequest(id: Int, fenceId: Int)
}
