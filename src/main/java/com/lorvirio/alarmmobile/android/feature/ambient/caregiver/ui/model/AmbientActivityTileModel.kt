/*
 * Mutable activity tile state holding steps and a moving average, with type fixed at 3.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

data class AmbientActivityTileModel(
    var errorCode: Int = 0,
    var steps: Int = -1,
    var movingAverage: Int = -1
) : AmbientTileModel {

    override val type: Int
        get() = 3

    companion object
}
