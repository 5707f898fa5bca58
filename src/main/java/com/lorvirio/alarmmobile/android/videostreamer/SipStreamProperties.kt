/*
 * Holds the login, password, SIP endpoint string, identifier and SIP delegate for a SIP stream,
 * and reports that it supports downstream, upstream and full-duplex audio. The endpoint methods
 * inherited from StreamProperties (VPN delay, direct and VPN endpoints, endPointToUse,
 * toVideoStreamerStream, canDirectConnectionWork) have no meaning here: each logs an error naming
 * the identifier and returns 0, false or null.
 */
package com.lorvirio.alarmmobile.android.videostreamer

class SipStreamProperties(
        /**
         * Gets the streamIdentifier.
         *
         * @property streamIdentifier The streamIdentifier to get.
         * @return The Identifier for this stream.
         */
        val streamIdentifier: Identifier<*>?, /**
     * User login
     */
    val login: String?, /**
     * User password
     */
    val password: String?, /**
     * Sip URL
     */
    val endpoint: String?,
        /**
         * Mute down stream audio on start
         */
        private val downstreamMutedOnStart: Boolean,
        /**
         * Delegate to handle SIP callbacks
         */
        val sipDelegate: SIPStreamDelegate?) : StreamProperties {

    /**
     * Is the build built for android
     */
    val isAndroid: Boolean = true

    /**
     * Should use fake audio
     */
    var useFakeAudio: Boolean = false
        private set

    override fun getIdentifier(): Identifier<*>? {
        return streamIdentifier
    }

    override fun getVPNForcedDelay(): Int {
        // Logged at error level rather than thrown, so a wrong call is recorded and the caller
        // receives 0 and carries on.
        AlarmVideoLogger.e("Invalid use of getVPNForcedDelay in " + SipStreamProperties::class.java.simpleName + " identifier = " + identifier)
        return 0
    }

    /**
     * Returns null, so these properties cannot be turned into a VideoStreamerStream.
     */
    override fun toVideoStreamerStream(delegate: VideoStreamerStreamDelegate): VideoStreamerStream? {
        AlarmVideoLogger.e("Invalid use of toVideoStreamerStream in " + SipStreamProperties::class.java.simpleName + " identifier = " + identifier)
        return null
    }

    override fun endPointToUse(): EndPointUrl? {
        AlarmVideoLogger.e("Invalid use of endPointToUse in " + SipStreamProperties::class.java.simpleName + " identifier = " + identifier)
        return null
    }

    override fun createDirectEndpoint(): StreamProperties? {
        AlarmVideoLogger.e("Invalid use of createDirectEndpoint in " + SipStreamProperties::class.java.simpleName + " identifier = " + identifier)
        return null
    }

    override fun createVPNEndpoint(): StreamProperties? {
        AlarmVideoLogger.e("Invalid use of createVPNEndpoint in " + SipStreamProperties::class.java.simpleName + " identifier = " + identifier)
        return null
    }

    /**
     * Returns false, so a caller that checks this before trying a direct connection will not try
     * one.
     */
    override fun canDirectConnectionWork(): Boolean {
        AlarmVideoLogger.e("Invalid use of canDirectConnectionWork in " + SipStreamProperties::class.java.simpleName + " identifier = " + identifier)
        return false
    }

    /**
     * The only answer here that the constructor controls; the three support flags below are fixed
     * at true.
     */
    override fun isDownstreamAudioMutedOnStart(): Boolean {
        return downstreamMutedOnStart
    }

    override fun supportsDownstreamAudio(): Boolean {
        return true
    }

    override fun supportsFullDuplex(): Boolean {
        return true
    }

    override fun supportsUpstreamAudio(): Boolean {
        return true
    }
}
