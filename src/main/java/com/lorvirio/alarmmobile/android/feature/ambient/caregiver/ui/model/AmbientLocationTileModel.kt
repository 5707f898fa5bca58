/*
 * Mutable location tile state with type fixed at 1. The constructor carries the fence info,
 * history flag, last location, dynamic-map flag and nickname, and the body adds the photo URL,
 * geofences, map center and map-ready flag.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationMapPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

data class AmbientLocationTileModel(
    var errorCode: Int = 0,
    var ambientFenceInfo: AmbientFenceInfo? = null,
    var historyEnabled: Boolean = false,
    var lastLocation: LocationEvent? = null,
    var dynamicMapEnabled: Boolean = false,
    var nickname: String = ""
    ) : AmbientTileModel {

    override val type: Int
        get() = 1

    /**
     * Declared in the body, so this and the properties below are left out of the generated equals,
     * hashCode, toString and copy.
     */
    var profilePhotoUrl : String = ""

    var geoFences: List<GeoFenceItem> = listOf()

    var mapCenterPos: AmbientLocationMapPosition? = null

    var dynamicMapReady = false


    companion object
}
