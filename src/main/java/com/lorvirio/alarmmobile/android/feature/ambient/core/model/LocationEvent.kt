/*
 * Mutable location sample of coordinates, accuracy and timestamp, compared by value.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.model

data class LocationEvent(
        var lat: Double,
        var long: Double,
        var locationAccuracy: Double,
        var locationTs: Long
)
