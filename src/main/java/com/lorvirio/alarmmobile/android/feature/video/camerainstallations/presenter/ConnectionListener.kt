package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

/**
 * Told whether one of the potential ways to reach the camera answered.
 */
interface ConnectionListener {
    fun onConnectionResult(connectionInfoId: Int, isSuccessful: Boolean)
}
