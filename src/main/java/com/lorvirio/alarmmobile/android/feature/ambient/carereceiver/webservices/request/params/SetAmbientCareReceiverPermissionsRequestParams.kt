/*
 * Holds a care receiver's consent and permission flags with time zone details; every field has a
 * default, so an instance can be built with no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params

data class SetAmbientCareReceiverPermissionsRequestParams(
    val customerId: Int = 0,
    val careReceiverId: Int = 0,
    val dataShareAccept: Boolean = false,
    val gpsAccept: Boolean = false,
    val stepsAccept: Boolean = false,
    val gpsPermission: Boolean = false,
    val stepsPermission: Boolean = false,
    val timeZone: String = "",
    val currentOffSet: Double = 0.0
)
