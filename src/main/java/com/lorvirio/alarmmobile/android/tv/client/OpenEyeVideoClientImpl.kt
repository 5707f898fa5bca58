/*
 * Builds the stream-properties request for one camera, scoped to the application's selected
 * customer. It attaches a listener that passes the result to the presenter, then queues the
 * request on the application's request processor.
 */
package com.lorvirio.alarmmobile.android.tv.client

import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.request.GetOpenEyeStreamPropertiesRequest
import com.lorvirio.alarmmobile.android.tv.presenter.OpenEyeVideoPresenter
import com.lorvirio.alarmmobile.android.tv.web.listener.GetOpenEyeStreamPropertiesRequestListener
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class OpenEyeVideoClientImpl(private val application: AlarmApplication,
                             private val presenter: OpenEyeVideoPresenter) {

    fun doGetOpenEyeStreamPropertiesRequest(deviceId: Int) {
        val request = GetOpenEyeStreamPropertiesRequest(application.selectedCustomerId, deviceId)
        // The listener is set before the request is queued, so it is in place before the processor
        // can handle the request.
        request.setListener(GetOpenEyeStreamPropertiesRequestListener(request, presenter))
        application.requestProcessor.queueRequest(request)
    }

}
