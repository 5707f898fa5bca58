package com.lorvirio.alarmmobile.android.feature.geoservices

/**
 * GeoServices Feature
 */
data class GeoServicesFeature(var featureName: String = "")
