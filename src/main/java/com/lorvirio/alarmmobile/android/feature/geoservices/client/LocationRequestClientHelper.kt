package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Utility functions for clients that make request and use data from the GeoServices feature.
 */
object LocationRequestClientHelper {

    /**
     * @return `true` if the [requestClass] specifies a [GetGeoServicesFeaturesRequest], `false` otherwise
     */
    @JvmStatic
    fun isUpdateRelevant(requestClass: String?): Boolean {
        // A null requestClass returns false. The comparison is on the canonical class name string.
        return requestClass == GetGeoServicesFeaturesRequest::class.java.canonicalName
    }

    /**
     * Performs a call to [AlarmClient.queueBaseModelRequest] with a [GetGeoServicesFeaturesRequest] and the specified
     * request ID.
     */
    @JvmStatic
    fun sendGetGeoServicesFeaturesRequest(client: AlarmClient, id: Int) {
        // Takes any AlarmClient so several client types can share this request. The queueing is
        // done by the passed client, not by this object.
        client.queueBaseModelRequest(GetGeoServicesFeaturesRequest(id))
    }
}
