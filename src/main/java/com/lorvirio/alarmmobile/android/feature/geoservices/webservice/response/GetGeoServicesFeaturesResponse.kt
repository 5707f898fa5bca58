/*
 * Carries a list of geo-services features in notificationTypes, which is an empty list rather than
 * null when unset.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GetGeoServicesFeaturesResponse : BaseResponse() {
    var notificationTypes = emptyList<GeoServicesFeature>()

}
