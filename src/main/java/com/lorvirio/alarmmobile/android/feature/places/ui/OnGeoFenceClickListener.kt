package com.lorvirio.alarmmobile.android.feature.places.ui

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/**
 * A place in the list was tapped; the icon's tint comes along for the edit screen.
 */
interface OnGeoFenceClickListener {
    fun onGeoFenceClick(geoFenceItem: GeoFenceItem, colorFilter: ColorFilter)
}
