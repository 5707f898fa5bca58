package com.lorvirio.alarmmobile.android.feature.places.webservice

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Result of looking up an address: "latitude;longitude" in geoCode, empty when nothing was found.
 */
class GetGeoCodeResponse : BaseResponse() {
    var geoCode: String = ""
}
