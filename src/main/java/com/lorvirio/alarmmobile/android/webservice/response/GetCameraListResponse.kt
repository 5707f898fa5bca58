package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem

class GetCameraListResponse : BaseCameraListResponse {

    var svrList: ArrayList<SVRListItem>? = ArrayList()
    var cameraGroupItemList: List<CameraGroupItem> = ArrayList()

    constructor()

    /**
     * Builds from a dashboard response. Null group items become an empty list, and svrList is an
     * empty list, as with the no-arg constructor when the answer has no "svrl".
     */
    constructor(dashboardResponse: GetDashboardResponse) {
        tokenStatus = dashboardResponse.tokenStatus
        this.cameraList = dashboardResponse.cameraItems
        this.cameraGroupItemList = dashboardResponse.cameraGroupItems ?: emptyList()
        svrList = ArrayList<SVRListItem>()
    }

    override fun viewType(): VideoViewHolderTypeEnum {
        return VideoViewHolderTypeEnum.CAMERA
    }
}
