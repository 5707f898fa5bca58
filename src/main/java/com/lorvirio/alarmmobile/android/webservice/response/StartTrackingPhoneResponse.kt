package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature

/**
 * Answer to StartTrackingPhone: the password the phone's geofence reports use, the id of the home
 * fence made for it, and the notification types the user may turn on.
 */
class StartTrackingPhoneResponse : BaseResponse() {

    var geoDevicePassword: String = ""

    var geoFenceId: Long = -1

    var notificationTypes: List<GeoServicesFeature> = ArrayList()
}
