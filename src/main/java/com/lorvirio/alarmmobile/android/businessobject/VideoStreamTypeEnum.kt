/*
 * Names the two video stream formats and exposes each one's integer code through toInt.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class VideoStreamTypeEnum constructor(private val value: Int) {
    MJPEG(0),
    RTSP_H264_TUNNELLED(1);

    fun toInt(): Int {
        return value
    }

    companion object
}
