package com.lorvirio.alarmmobile.android.feature.video.cameragroups

/**
 * A screen's unsaved changes that can be thrown away.
 */
interface Discardable {
    fun discard()
}
