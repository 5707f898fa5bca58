/*
 * Each stream callback gets the fields of the matching CameraLiveStreamTrait answer, unwrapped
 * from it, together with the camera they belong to.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

/**
 * Told about a camera's WebRTC stream session and its connectivity.
 */
interface NestStreamApiClientListener : BaseNestApiClientListener {
    fun onGenerateWebRTCStreamResponse(camera: CameraMemberModel, answerSdp: String, mediaSessionId: String, expiresAt: String)

    fun onExtendWebRTCStreamResponse(camera: CameraMemberModel, mediaSessionId: String, expiresAt: String)

    fun onNestConnectivityStatusResponse(camera: CameraMemberModel, connectivityStatus: DeviceTrait.ConnectivityStatusEnum, isCameraEnabled: Boolean)
}
