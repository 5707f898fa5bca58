package com.lorvirio.alarmmobile.android

/**
 * Restarts a background feature after the device booted or the app was updated.
 */
interface BootOrAppUpdateCompletedListener {
    fun onBootOrUpdateCompleted()
}
