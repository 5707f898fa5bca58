/*
 * Declares the requests a fence editing screen can issue: geocoding an address, reading radius
 * size settings, adding or editing a fence, and deleting one.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface AddEditFenceClient : AlarmClient {

    fun doGetGeoCodeRequest(customerId: Int, address: String)

    fun doGetGeoFenceRadiusSizeSettingsRequest(customerId: Int)

    fun doAddEditFenceRequest(customerId: Int, fenceId: Long, fenceName: String, lat: Double, lng: Double, radius: Int)

    fun doDeleteFenceRequest(customerId: Int, fenceId: Long)
}
