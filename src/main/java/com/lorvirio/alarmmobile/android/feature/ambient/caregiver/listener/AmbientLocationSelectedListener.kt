package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * Told which fence the user chose as the care receiver's primary location.
 */
interface AmbientLocationSelectedListener {
    fun onPrimaryFenceSelected(zoneId: Long)
}
