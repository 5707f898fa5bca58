package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Interface for client classes that make GeoServices Feature requests.
 */
interface LocationRequestClient : AlarmClient {
    /**
     * Performs a GetGeoServicesFeaturesRequest specifying a unique request id.
     */
    fun sendGetGeoServicesFeaturesRequest(id: Int)
}
