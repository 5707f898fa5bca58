/*
 * Lets the manage screen load the camera list and delete or reorder camera groups by their ids.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface ManageCameraGroupsClient : AlarmClient {

    fun sendGetCameraListRequest()

    fun sendDeleteCameraGroupsRequest(ids: Iterable<Long>)

    fun sendReorderCameraGroupsRequest(ids: Iterable<Long>)
}
