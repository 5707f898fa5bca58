/*
 * Mutable camera-group record whose defaults allow building it with no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

data class CameraGroupItem(
    var id: Long = 0,
    var name: String = "",
    var groupType: Int = 0,
    var cameraIds: List<CameraId> = emptyList(),
    var order: Int = 0
)
