/*
 * Maps the integer codes 0 and 1 to the camera and doorbell view holder types, and any other code
 * falls back to CAMERA.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

enum class VideoViewHolderTypeEnum(val value: Int) {
    CAMERA(0),
    DOORBELL(1);

    companion object {
        fun fromInt(value: Int): VideoViewHolderTypeEnum = values().firstOrNull { it.value == value } ?: CAMERA
    }
}
