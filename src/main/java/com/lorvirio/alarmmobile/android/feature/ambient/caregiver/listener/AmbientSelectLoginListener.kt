package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * Told which existing login the user picked for a new care receiver.
 */
interface AmbientSelectLoginListener {
    fun onLoginSelected(loginId: String?, loginName: String?, loginEmail: String?)
}
