package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * What a doorbell stream needs to know of its target: a camera from the camera list or the
 * intercom panel, which has no list entry.
 */
interface ICameraMemberModel {
    val streamConnectionType: Int

    fun supportsFullDuplex(): Boolean
}
