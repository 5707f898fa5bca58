/*
 * Builds the stream sources for the doorbell video feature by handing each request to a static
 * factory, together with the listeners and adapter captured at construction. There are four
 * creation paths: a general stream, a Skybell SRTP stream, a VPN stream and a SIP stream. Each
 * path logs a debug line and then delegates. Only the general and VPN paths receive the analytics
 * listener, and only the VPN path receives the main-thread handler.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.SipStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.Stream
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamAnalyticsListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay2wa
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Every stream this factory creates gets the same listener, adapter and handler instances, so
 * callbacks from all of them land on the same objects.
 */
class StreamSourceFactoryImpl(private val mainThreadHandler: MainThreadHandler,
        private val streamListener: StreamListener,
        private val streamAdapter: StreamAdapter,
        private val pushToTalkListener: PushToTalkListener,
        private val streamAnalyticsListener: StreamAnalyticsListener) : StreamSourceFactory {

    override fun createStream(context: Context, streamProperties: StreamProperties): StreamSource {
        BaseLogger.d("createStream called.")
        return Stream.createStream(context, streamProperties, streamListener, streamAdapter, pushToTalkListener, streamAnalyticsListener)
    }

    override fun createSkybellStream(context: Context, srtpProperties: SrtpStreamProperties): StreamSource {
        BaseLogger.d("createSkybellStream called.")
        // This path passes no streamAnalyticsListener, so the resulting stream is never given one
        // by this factory.
        return Stream.createSkybellStream(context, srtpProperties, streamListener, streamAdapter, pushToTalkListener)
    }

    override fun createVpnStream(context: Context, streamProperties: StreamProperties): StreamSource {
        BaseLogger.d("createVpnStream called.")
        // This is the only path that goes through StreamProxyVpnForcedDelay2wa instead of Stream,
        // and the only one that hands over mainThreadHandler.
        return StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(context, streamProperties, streamListener, streamAdapter,
                pushToTalkListener, mainThreadHandler, streamAnalyticsListener)
    }

    override fun createSipStream(context: Context, streamProperties: SipStreamProperties): StreamSource {
        BaseLogger.d("createSipStream called.")
        // Like the Skybell path, this call omits streamAnalyticsListener.
        return Stream.createSipStream(context, streamProperties, streamListener, streamAdapter, pushToTalkListener)
    }
}
