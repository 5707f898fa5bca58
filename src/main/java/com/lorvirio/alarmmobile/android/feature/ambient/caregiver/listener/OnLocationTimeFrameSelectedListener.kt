package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * Told the time (chart x value) the user moved the location timeline to; -1 when none.
 */
interface OnLocationTimeFrameSelectedListener {
    fun onTimeFrameSelected(locationTimestamp: Float)
}
