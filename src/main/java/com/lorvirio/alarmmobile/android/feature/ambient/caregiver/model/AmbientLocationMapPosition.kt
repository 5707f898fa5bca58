/*
 * Pairs two Double coordinates, lat and long, with value-based equality.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class AmbientLocationMapPosition(
        val lat: Double,
        val long: Double
)
