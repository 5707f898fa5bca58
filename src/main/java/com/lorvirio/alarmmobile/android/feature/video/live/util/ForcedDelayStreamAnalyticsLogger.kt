package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum

/**
 * The stream logger for streams that start on the VPN and, after a forced delay, try the direct
 * connection: it also reports how that single switch went.
 */
class ForcedDelayStreamAnalyticsLogger : StreamAnalyticsLogger() {
    override fun onVpnForcedDelaySingleStreamSucceeded(previousStreamEndpoint: StreamEndpointEnum?, streamIdentifier: Identifier<*>?) {
        track("Forced_Delay_Switch_Succeeded", previousStreamEndpoint)
    }

    override fun onVpnForcedDelaySingleStreamFailed(previousStreamEndpoint: StreamEndpointEnum?, streamIdentifier: Identifier<*>?) {
        track("Forced_Delay_Switch_Failed", previousStreamEndpoint)
    }
}
