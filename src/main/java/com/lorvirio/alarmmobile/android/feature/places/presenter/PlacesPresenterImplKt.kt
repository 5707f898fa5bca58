package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.graphics.ColorFilter

import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/**
 * Callers check this before getFenceWithId.
 */
internal fun ArrayList<GeoFenceItem>.hasFenceWithId(id: Long) = any { it.fenceId == id }

// Runs the function only when both the fence and its color are present.
internal fun Pair<GeoFenceItem?, ColorFilter?>.safeLet(function: (geoFenceItem: GeoFenceItem, geoFenceColor: ColorFilter) -> Unit) {
    if (first != null && second != null) {
        // Pair properties are not smart-cast after the null checks, hence the casts.
        function(first as GeoFenceItem, second as ColorFilter)
    }
}

/**
 * Throws NoSuchElementException when no fence has the id.
 */
internal fun ArrayList<GeoFenceItem>.getFenceWithId(id: Long) = first { item -> item.fenceId == id }
