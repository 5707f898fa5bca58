/*
 * Gives Nest camera listeners default error handling: a lost connection is passed to the error
 * callback with code -1, which by default only logs the camera and that code.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.core.util.BaseLogger

interface BaseNestApiClientListener {
    fun onNestErrorReceived(camera: CameraMemberModel, nestErrorHttpCode: Int = -1) {
        BaseLogger.d("Nest error received - ending stream for camera: $camera  nestErrorHttpCode: $nestErrorHttpCode")
    }

    fun onNestNoConnection(camera: CameraMemberModel) {
        onNestErrorReceived(camera)
    }
}
