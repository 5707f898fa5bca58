/*
 * Runs when a saved-clip download request finishes. It passes the DownloadSavedClipResponse on to
 * the application's model delegates, together with a Bundle that holds the request class name
 * under the key REQUEST_CLASS. The token-valid callback is left empty.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DownloadSavedClipRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseTokenRequestListener

class DownloadSavedClipRequestListener(
        private val applicationInstance: AlarmApplication,
        request: DownloadSavedClipRequest
) : BaseTokenRequestListener<DownloadSavedClipResponse>(applicationInstance, request) {

    override fun notifyHttpRequestComplete(downloadSavedClipResponse: DownloadSavedClipResponse) {
        val additionalData = Bundle()
        // The canonical name comes from the DownloadSavedClipRequest class itself, not from the
        // request object passed to the constructor, so every response is labelled with this one
        // name.
        additionalData.putString("REQUEST_CLASS", DownloadSavedClipRequest::class.java.canonicalName)

        applicationInstance.notifyModelDelegates(downloadSavedClipResponse, additionalData)
    }

    override fun notifyTokenValid(response: DownloadSavedClipResponse) {
        // no-op
    }
}
