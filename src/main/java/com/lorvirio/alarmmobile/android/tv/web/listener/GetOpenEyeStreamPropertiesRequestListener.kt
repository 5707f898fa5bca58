/*
 * Handles the OpenEye stream-properties response by its token status. A valid token starts the
 * stream through the presenter, while insufficient permissions or a server error are logged and
 * reported through onRequestError. An expired token and the request-finished hook do nothing, and
 * an outage is routed to notifyHttpRequestFailed as inherited from BaseTvTokenRequestListener.
 */
package com.lorvirio.alarmmobile.android.tv.web.listener

import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.request.GetOpenEyeStreamPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.android.tv.presenter.OpenEyeVideoPresenter
import com.lorvirio.alarmmobile.core.util.BaseLogger

class GetOpenEyeStreamPropertiesRequestListener(
    private val request: GetOpenEyeStreamPropertiesRequest,
    private val presenter: OpenEyeVideoPresenter
) : BaseTvTokenRequestListener<GetOpenEyeStreamPropertiesResponse>(request) {

    override fun notifyOutageReported(outageMessage: String?) {
        notifyHttpRequestFailed()
    }

    override fun doRequestFinished() {
        // Do nothing
    }

    override fun notifyTokenValid(response: GetOpenEyeStreamPropertiesResponse) {
        presenter.startStreamFromOpenEyeStreamPropertiesResponse(response)
    }

    /**
     * An expired token gives the presenter no callback at all, so the screen is left waiting.
     */
    override fun notifyTokenExpired() {
        // Do nothing
    }

    override fun notifyError() {
        presenter.onRequestError()
    }

    override fun notifyHttpRequestComplete(response: GetOpenEyeStreamPropertiesResponse) {
        // 0: token valid, 1: token expired, 2: insufficient permissions, 3: server error
        when (response.tokenStatus) {
            // A status outside 0 to 3 matches no branch, so such a response is dropped without any
            // callback or log.
            0 -> notifyTokenValid(response)
            1 -> notifyTokenExpired()

            2 -> {
                BaseLogger.e("Insufficient permissions for GetOpenEyeStreamPropertiesRequest")
                notifyError()
            }
            3 -> {
                BaseLogger.e("Server error for GetOpenEyeStreamPropertiesRequest")
                notifyError()
            }
        }
    }
}
