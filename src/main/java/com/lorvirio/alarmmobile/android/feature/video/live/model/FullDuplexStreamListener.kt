/*
 * Stream listener that, when a stream stops after full duplex has started, queues the
 * end-full-duplex request given at construction through the application's request processor; other
 * callbacks come from DummyStreamListener.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest
import com.lorvirio.alarmmobile.android.videostreamer.DummyStreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class FullDuplexStreamListener(private val alarmApplication: AlarmApplication, private val request: EndFullDuplexRequest): DummyStreamListener() {
    override fun onStreamStop(stream: StreamSource) {
        if (stream.hasFullDuplexStarted()) {
            alarmApplication.requestProcessor.queueRequest(request)
        }
    }
}
