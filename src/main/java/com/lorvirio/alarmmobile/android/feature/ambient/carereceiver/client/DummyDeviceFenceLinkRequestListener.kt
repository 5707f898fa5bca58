/*
 * Listener for the device fence-link request type that only writes verbose log lines. On success
 * it logs completion without reading the response, which may be null. On an outage it logs a fixed
 * failure text. Other callbacks keep the BaseModelRequestListener behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.SetAmbientCareReceiverDeviceFenceLinksResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger

class DummyDeviceFenceLinkRequestListener(
    request: BaseTokenRequest<SetAmbientCareReceiverDeviceFenceLinksResponse>?,
    application: AlarmApplication?,
    extraData: Bundle
) : BaseModelRequestListener<SetAmbientCareReceiverDeviceFenceLinksResponse>(
    request,
    application,
    extraData
) {
    /**
     * The response is ignored, so nothing is stored or passed on after the link call.
     */
    override fun notifyHttpRequestComplete(response: SetAmbientCareReceiverDeviceFenceLinksResponse?) {
        BaseLogger.v("SetAmbientCareReceiverDeviceFenceLinksRequest complete.")
    }

    override fun notifyOutageReported(msg: String?) {
        BaseLogger.v("SetAmbientCareReceiverDeviceFenceLinksRequest  failed - off-site reported an outage:")
    }
}
