/*
 * Implements DoorbellStreamManager with every method body empty. A caller can therefore hold a
 * non-null manager and call any of its methods without anything happening.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import java.util.AbstractMap.SimpleEntry

/**
 * Stands in until a doorbell page has a real stream manager, so calls before that do nothing.
 */
class DummyDoorbellStreamManagerImpl : DoorbellStreamManager {
    /**
     * All arguments are ignored, a null stream or a null target doorbell included.
     */
    override fun attemptStream(
        stream: StreamSource?,
        targetDoorbell: SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?,
        bypassMicPermissionCheck: Boolean
    ) {
    }

    override fun refreshStream() {}

    override fun surfaceCreated() {}

    override fun surfaceDestroyed() {}

    override fun onStop() {}

    override fun onEndCall() {}

    override fun onRetryDialogConfirmed(requestType: String?) {}

    override fun onRetryDialogCanceled(requestType: String?) {}
}
