/*
 * Implements every StreamListener callback with an empty body, giving an open base class whose
 * subclasses override only the stream events they need and ignore the rest.
 */
package com.lorvirio.alarmmobile.android.videostreamer

open class DummyStreamListener : StreamListener {
    override fun onStreamStart(stream: StreamSource) {

    }

    override fun onStreamEnd(stream: StreamSource) {

    }

    override fun onStreamProgress(stream: StreamSource, progress: Long) {

    }

    override fun onStreamAspectRatioChanged(stream: StreamSource, aspectRatio: Float) {

    }

    override fun onStreamStabilityChanged(stream: StreamSource, isStable: Boolean) {

    }

    override fun onStreamStop(stream: StreamSource) {

    }

    override fun onStreamError(stream: StreamSource, error: GStreamerError) {

    }

    override fun onStreamFailedToConnect(stream: StreamSource) {

    }

    /**
     * The exception may be null here; the empty body ignores it either way.
     */
    override fun onException(stream: StreamSource, exception: Exception?) {

    }

    override fun onDidReceiveInvalidNalu(index: Int) {

    }
}
