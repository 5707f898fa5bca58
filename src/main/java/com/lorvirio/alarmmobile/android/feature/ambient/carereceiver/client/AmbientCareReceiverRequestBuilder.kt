/*
 * Creates the ambient web request objects from ids or params, one method per request type. These
 * include the settings read used by AmbientSettingsClientImpl and a geo device registration from
 * the geoservices feature. The class holds no fields, so every call returns a new object and
 * instances are interchangeable. Nothing is checked here: ids and params, including zero or
 * negative ids, go into the request unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.AddAmbientCareReceiverEventRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceiverDataRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceivingSettingsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverDeviceFenceLinksRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.RegisterGeoDeviceRequest

class AmbientCareReceiverRequestBuilder {
    fun buildSetAmbientCareReceiverPermissionsRequest(
        params: SetAmbientCareReceiverPermissionsRequestParams,
    ): SetAmbientCareReceiverPermissionsRequest {
        return SetAmbientCareReceiverPermissionsRequest(
            params = params,
        )
    }

    fun buildAddAmbientCareReceiverEventRequest(
        params: AddAmbientCareReceiverEventRequestParams,
    ): AddAmbientCareReceiverEventRequest {
        return AddAmbientCareReceiverEventRequest(
            params = params,
        )
    }

    /**
     * Both ids are Int, so a caller that swaps receiverId and deviceId still compiles. The order
     * of the arguments alone decides which request field each id fills.
     */
    fun buildGetAmbientCareReceivingSettingsRequest(
        receiverId: Int,
        deviceId: Int
    ): GetAmbientCareReceivingSettingsRequest {
        return GetAmbientCareReceivingSettingsRequest(
            customerId = receiverId,
            careReceiverId = deviceId
        )
    }

    /**
     * Both parameters are Int, so a swapped call still compiles. The argument order here decides
     * which id fills each request field.
     */
    fun buildSetAmbientCareReceiverDeviceFenceLinksRequest(
        alarmMobileDeviceId: Int,
        alarmCareReceiverId: Int,
    ): SetAmbientCareReceiverDeviceFenceLinksRequest {
        return SetAmbientCareReceiverDeviceFenceLinksRequest(
            customerId = alarmMobileDeviceId,
            careReceiverId = alarmCareReceiverId,
        )
    }

    fun buildGetAmbientCareReceiverDataRequest(
        receiverId: Int,
        deviceId: Int
    ): GetAmbientCareReceiverDataRequest {
        return GetAmbientCareReceiverDataRequest(
            customerId = receiverId,
            careReceiverId = deviceId
        )
    }

    /**
     * Passes deviceName along unchanged, so an empty name reaches the request as it is.
     */
    fun buildRegisterGeoDeviceRequest(
        deviceId: Int,
        deviceName: String
    ): RegisterGeoDeviceRequest {
        return RegisterGeoDeviceRequest(deviceId, deviceName)
    }
}
