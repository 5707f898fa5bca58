package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent

/**
 * One card of the feeling history: the feeling events of one day, or, when there are none, the
 * range of days without a report (-1 when not set; a single day has no last day).
 */
class AmbientFeelingHistoryAdapterItem {
    val feelingEvents = ArrayList<FeelingEvent>()
    var firstDayWithNoEvents: Long = -1L
    var lastDayWithNoEvents: Long = -1L
}
