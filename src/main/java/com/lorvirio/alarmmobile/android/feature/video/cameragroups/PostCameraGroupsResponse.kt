package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * The response object for Post Mobile Camera Groups
 */
class PostCameraGroupsResponse(
        var cameraGroups: List<CameraGroupItem> = listOf()
): BaseResponse() {
}
