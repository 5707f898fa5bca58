package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * A client for requests and handling responses for data the Location STS screen needs.
 *
 */
interface ConfirmHomeFenceClient : AlarmClient {
    /**
     * Sends a GetGeoFenceRadiusSizeSettingsRequest
     */
    fun doGetGeoFenceRadiusSizeSettingsRequest(id: Int)

    /**
     * Sends an AddEditFenceRequest.
     */
    fun doAddEditFenceRequest(id: Int, fenceId: Long, fenceName: String, latitude: Double,
                              longitude: Double, radiusSize: Int)
}
