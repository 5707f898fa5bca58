package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.videostreamer.SIPStreamDelegate

/**
 * Holds all possible delegates that the {@link DoorbellStreamManagerImpl} could potentially use.
 */
data class DoorbellStreamDelegates(
    val doorbellStreamManagerDelegate: DoorbellStreamManagerDelegate,
    val streamSourceFactory: StreamSourceFactory,
    val sipStreamDelegate: SIPStreamDelegate
)
