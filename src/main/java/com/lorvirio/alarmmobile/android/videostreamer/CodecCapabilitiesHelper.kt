/*
 * Queries the device's AVC (video/avc) decoder once, at construction, and keeps its video
 * capabilities, exposing the largest supported width and height as read-only properties.
 */
package com.lorvirio.alarmmobile.android.videostreamer

import android.media.MediaCodec
import android.media.MediaCodecInfo

internal class CodecCapabilitiesHelper {

    private val videoCapabilities: MediaCodecInfo.VideoCapabilities
    var maxHeight: Int = 0
        private set
    var maxWidth: Int = 0
        private set

    init {
        // TODO: Assuming AVC right now..
        val codec = MediaCodec.createDecoderByType("video/avc")
        val capabilities = try {
            val codecInfo = codec.codecInfo
            codecInfo.getCapabilitiesForType("video/avc")
        } finally {
            // The decoder is created only to read its info; releasing it in finally frees it even
            // when getCapabilitiesForType throws.
            codec.release()
        }

        videoCapabilities = capabilities.videoCapabilities
        maxHeight = videoCapabilities.supportedHeights.upper
        maxWidth = videoCapabilities.supportedWidths.upper
    }

}
