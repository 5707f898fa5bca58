package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import java.util.AbstractMap.SimpleEntry

/**
 * Finds the doorbell (or intercom) to stream, asks the server for its stream and plays it on the
 * screen's surface, and ends the call.
 */
interface DoorbellStreamManager {
    fun attemptStream(
        stream: StreamSource?,
        targetDoorbell: SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?,
        bypassMicPermissionCheck: Boolean
    )

    fun refreshStream()

    fun surfaceCreated()

    fun surfaceDestroyed()

    fun onStop()

    fun onEndCall()

    fun onRetryDialogConfirmed(requestType: String?)

    fun onRetryDialogCanceled(requestType: String?)
}
