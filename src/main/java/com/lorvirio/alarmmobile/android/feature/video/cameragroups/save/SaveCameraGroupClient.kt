/*
 * Contract for sending camera group create and update requests. Both take the whole group to be
 * saved.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface SaveCameraGroupClient : AlarmClient {
    fun sendCreateCameraGroupRequest(cameraGroup: CameraGroupItem)

    fun sendUpdateCameraGroupRequest(cameraGroup: CameraGroupItem)
}
