/*
 * Holds the user, password and host of a SIP stream endpoint, each an empty string by default, and
 * turns them into SipStreamProperties for the video streamer.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.SIPStreamDelegate
import com.lorvirio.alarmmobile.android.videostreamer.SipStreamProperties

data class SipStreamEndpoint(
        var sipUser: String = "",
        var sipPassword: String = "",
        var sipHost: String = ""
) {
        /**
         * Places the three endpoint fields between the caller's identifier and the caching flag
         * and delegate, in the constructor's positional order.
         */
        fun toSipStreamProperties(streamIdentifier: Identifier<*>, disableCaching: Boolean, sipStreamDelegate: SIPStreamDelegate): SipStreamProperties {
                return SipStreamProperties(
                        streamIdentifier,
                        sipUser,
                        sipPassword,
                        sipHost,
                        disableCaching,
                        sipStreamDelegate)
        }
}
