/*
 * Holds the mutable data a location marker needs: an optional location event, photo URL and
 * nickname, plus an approximate-location flag.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent

data class LocationMarkerUiModel(
    var showApproximateLocation: Boolean = false,
    var locationEvent: LocationEvent? = null,
    var profilePhotoUrl: String? = null,
    var nickName: String? = null
)
