/*
 * Mutable holder of a device's type, imei, description and feature list, each defaulted.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

class AmbientDeviceItem(
    var type: Int = 0,
    var imei: String = "",
    var description: String = "",
    var features: List<AmbientFeatureItem> = emptyList()
)
