package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

/**
 * A tile of a care receiver's card. The type is also the tile's view type: 0 feeling, 1 location,
 * 2 battery, 3 activity.
 */
interface AmbientTileModel {
    val type: Int
}
