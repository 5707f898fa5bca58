/*
 * Identifies a camera by device id and unit id, -1 when unset.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

data class CameraId(var deviceId: Int = -1, var unitId: Int = -1)
