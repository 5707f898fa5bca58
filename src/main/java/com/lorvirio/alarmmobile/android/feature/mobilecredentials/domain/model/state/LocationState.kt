package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

/**
 * Represents state of the Location and permission required for Bluetooth LE Scanner
 */
enum class LocationState {
    /**
     * State indicates that the location is not enabled.
     */
    LOCATION_NOT_ENABLED,

    /**
     * State indicates that the appropriate Location permission is not granted.
     */
    LOCATION_PERMISSION_DENIED,

    /**
     * State indicates that the appropriate location permission is granted.
     */
    LOCATION_PERMISSION_GRANTED,
}
