/*
 * Declares a client contract with two requests, one for camera lists and one for doorbell lists.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface NestRepositorySavedClipsVideoClient : AlarmClient {
    fun doGetCameraListRequest()
    fun doGetDoorbellListRequest()
}
