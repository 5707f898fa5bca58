package com.lorvirio.alarmmobile.android.feature.video.businessobject

import android.content.Context
import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum
import com.lorvirio.alarmmobile.android.businessobject.VideoStreamTypeEnum
import com.lorvirio.alarmmobile.android.util.Connectivity
import com.lorvirio.alarmmobile.android.util.VideoResolutionMap
import com.lorvirio.alarmmobile.android.webservice.request.SetCameraResolutionRequest
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

/**
 * Extension functions for [CameraListItem] and [List<CameraListItem>]
 */

/**
 * Determines whether the list of cameras contains resolution commands
 * @return Whether the subset contains a resolution command
 */
fun List<CameraListItem>.containsResolutionCommands(): Boolean {
    // An empty list yields false.
    return this.any { it.supportsMobileResolutionCommands }
}

/**
 * Determines whether the given list of cameras contains a camera that supports volume adjustment commands
 * @return Whether the subset contains a volume adjustment command
 */
fun List<CameraListItem>.containsVolumeAdjustmentCamera(): Boolean = this.any { it.supportsVolumeAdjustment() }

/**
 * Determines whether the given list of cameras contains a camera that supports calibration activation commands
 * @return Whether the subset contains a camera calibration command
 */
fun List<CameraListItem>.containsCameraCalibration(): Boolean = this.any { it.supportsCameraCalibration() }

/**
 * Determines whether the given list of cameras contains a camera that supports privacy zones
 * @return Whether the subset contains a camera that supports privacy zones
 */
fun List<CameraListItem>.containsPrivacyZonesCameras(): Boolean = this.any { it.supportsPrivacyZones }

/**
 * Attempts to find a device with the given ID.
 * @return The [CameraListItem] if found or null otherwise.
 */
fun List<CameraListItem>.findCamera(deviceId: Int): CameraListItem? = this.firstOrNull { it.deviceId == deviceId }

/**
 * Attempts to find a device with the given MAC address.
 * @return The [CameraListItem] if found or null otherwise.
 */
fun List<CameraListItem>.findCamera(macAddress: String): CameraListItem? = this.firstOrNull { it.macAddress == macAddress }

/**
 * Creates and returns set resolution request.
 * @return The [SetCameraResolutionRequest] instance configured with appropriate camera selection and resolution,
 * or null if the camera does not support resolution commands.
 */
fun CameraListItem.getRtspResolutionRequestForCamera(context: Context, id: Int, videoResolutions: String): SetCameraResolutionRequest? {
    // Only cameras that support resolution commands get a request, so callers must handle null.
    return if (this.supportsMobileResolutionCommands) {
        // The stream type is always RTSP_H264_TUNNELLED, whatever resolution is chosen.
        SetCameraResolutionRequest(
                id,
                this.macAddress,
                this.getResolutionForCamera(context, videoResolutions).toInt(),
                VideoStreamTypeEnum.RTSP_H264_TUNNELLED.toInt()
        )
    } else {
        null
    }
}

/**
 * Looks up this camera's resolution by MAC address in videoResolutions, falling back to auto mode
 * when the lookup gives UNKNOWN.
 */
fun CameraListItem.getResolutionForCamera(context: Context, videoResolutions: String): DirectStreamResolutionEnum {
    val videoResolutionMap = VideoResolutionMap(videoResolutions)
    var resolution = videoResolutionMap.getResolution(this.macAddress)

    // UNKNOWN is treated as auto mode, not passed on in the request.
    if (resolution == DirectStreamResolutionEnum.UNKNOWN) {
        resolution = determineResolutionForAutoMode(context)
    }

    return resolution
}

/**
 * Auto mode picks HIGH on Wi-Fi and MEDIUM for any other state, including no connection.
 */
private fun determineResolutionForAutoMode(context: Context): DirectStreamResolutionEnum {
    return if (Connectivity.isConnectedWifi(context)) {
        DirectStreamResolutionEnum.HIGH
    } else {
        DirectStreamResolutionEnum.MEDIUM
    }
}
