package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum

/**
 * Holds properties that could vary when trying to start a doorbell stream.
 */
data class DoorbellStreamProperties(
    val deviceId: Int,
    val callGuid: String?,
    val liveVideoDeviceEnum: LiveVideoDeviceEnum,
    val isDownstreamAudioMutedOnStart: Boolean
)
