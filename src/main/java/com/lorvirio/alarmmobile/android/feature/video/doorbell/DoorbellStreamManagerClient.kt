package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Specific AlarmClient used for managing Doorbell streams
 *
 */
interface DoorbellStreamManagerClient : AlarmClient {

    /**
     * Makes a web request to get an array of every camera that is linked to one or more doorbells
     *
     * @param streamTimeStamp a timestamp to track this particular stream
     * @param streamPageIndex the specific page of data you want
     * @param desiredResponseSize the size of the page of data you want
     * @return the bundle holding the timestamp, sent along with the request
     */
    fun sendGetDoorbellCameraListRequest(
        streamTimeStamp: Long,
        streamPageIndex: Int,
        desiredResponseSize: Int
    ): Bundle

    /**
     * Makes a web request to get a single camera's live stream
     *
     * @param streamTimeStamp a unique bundle to track this particular stream
     * @param deviceId the actual id of the device in Alarm
     * @param liveVideoDeviceEnum a device enum that provides context of what to do in certain cases
     */
    fun sendGetLiveVideoStreamRequest(
        streamTimeStamp: Bundle,
        deviceId: Int,
        liveVideoDeviceEnum: LiveVideoDeviceEnum,
        callGuid: String? = null
    )

    /**
     * Makes a web request to end a camera's live stream.
     *
     * @param deviceId the actual id of the device in Alarm
     * @param liveVideoDeviceEnum a device enum that provides context of what to do in certain cases
     */
    fun sendEndLiveStreamRequest(deviceId: Int, liveVideoDeviceEnum: LiveVideoDeviceEnum)


}
