/*
 * Stands in for a stream source that does nothing: every command and setter has an empty body,
 * most queries report false, zero or null, and isNull alone returns true. A caller can hold one in
 * place of a null reference and check isNull before acting on it. The class is open, so a subclass
 * can override selected calls while inheriting the inert rest.
 */
package com.lorvirio.alarmmobile.android.videostreamer

import android.view.Surface

internal open class NullStreamSource : StreamSource {
    override fun setOutputSurface(surface: Surface?) {

    }

    override fun play() {

    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun playBack() {

    }

    override fun setPlaybackRate(speed: Float, position: Long) {

    }

    override fun stop() {

    }

    override fun record() {

    }

    override fun isStreaming(): Boolean {
        return false
    }

    override fun setStreamListener(listener: StreamListener?) {

    }

    override fun setStreamAdapter(adapter: StreamAdapter?) {

    }

    override fun setMainThreadHandler(mainThreadHandler: MainThreadHandler) {

    }

    override fun setPushToTalkListener(listener: PushToTalkListener?) {

    }

    override fun unbindListeners(adapter: StreamAdapter?, listener: StreamListener?) {

    }

    override fun unbindListeners(adapter: StreamAdapter?) {

    }

    override fun setSpeakerEnabled(speakerEnabled: Boolean) {

    }

    override fun isSpeakerEnabled(): Boolean {
        return false
    }

    override fun setMicrophoneEnabled(microPhoneEnabled: Boolean) {

    }

    override fun isMicrophoneEnabled(): Boolean {
        return false
    }

    override fun setMicrophoneVolume(volume: Float) {

    }

    override fun setIsBeingHandedOff(isBeingHandedOff: Boolean) {

    }

    override fun isBeingHandedOff(): Boolean {
        return false
    }

    override fun isStreamingDuringHandoff(): Boolean {
        return false
    }

    override fun pauseAudioPipelines() {

    }

    override fun resumeAudioPipelines() {

    }

    /**
     * The only member here that returns true; it is what tells this source apart from a real one.
     */
    override fun isNull(): Boolean {
        return true
    }

    override fun endPointToUse(): EndPointUrl? {
        return null
    }

    override fun hasFullDuplexStarted(): Boolean {
        return false
    }

    override fun canDirectConnectionWork(): Boolean {
        return false
    }

    override fun getVPNForcedDelay(): Int {
        return 0
    }

    /**
     * Returns null, so no underlying VideoStreamerStream can be built from this source.
     */
    override fun toVideoStreamerStream(videoStreamerStreamDelegate: VideoStreamerStreamDelegate): VideoStreamerStream? {
        return null
    }

    override fun isDownstreamAudioMutedOnStart(): Boolean {
        return false
    }

    /**
     * Unlike the other lookups, this returns a non-null Identifier built from this class's simple
     * name, so code that reads the identifier still gets an object.
     */
    override fun getIdentifier(): Identifier<*>? {
        return Identifier<String>(NullStreamSource::class.java.simpleName, "")
    }

    override fun createDirectEndpoint(): StreamProperties? {
        return null
    }

    override fun createVPNEndpoint(): StreamProperties? {
        return null
    }

    override fun supportsDownstreamAudio(): Boolean {
        return false
    }

    override fun supportsFullDuplex(): Boolean {
        return false
    }

    override fun supportsUpstreamAudio(): Boolean {
        return false
    }

    /**
     * Reports the NONE endpoint type instead of null, so callers can branch on the type without a
     * null check.
     */
    override fun getStreamType(): StreamEndpointEnum? {
        return StreamEndpointEnum.NONE
    }
}
