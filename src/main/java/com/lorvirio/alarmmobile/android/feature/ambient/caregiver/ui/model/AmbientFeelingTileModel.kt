/*
 * Mutable tile state wrapping one feeling event, with type fixed at 0; the default event is built
 * from 0 and -1L.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent

data class AmbientFeelingTileModel(
    var errorCode: Int = 0,
    var feelingEvent: FeelingEvent = FeelingEvent(0, -1L)
) : AmbientTileModel {

    override val type: Int
        get() = 0

    companion object
}
