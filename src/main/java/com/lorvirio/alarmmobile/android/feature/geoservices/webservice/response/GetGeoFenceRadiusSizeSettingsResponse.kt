/*
 * Holds the minimum, maximum and default geofence radius, each zero until a value is set.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GetGeoFenceRadiusSizeSettingsResponse() : BaseResponse() {

    var minRadius: Double = 0.0
    var maxRadius: Double = 0.0
    var defaultRadius: Double = 0.0
}
