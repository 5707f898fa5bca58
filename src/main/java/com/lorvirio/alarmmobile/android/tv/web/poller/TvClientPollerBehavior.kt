/*
 * Defines the state and hooks a TvClientPoller delegates to, with shouldContinuePolling combining
 * the stop flag and the cutoff check.
 */
package com.lorvirio.alarmmobile.android.tv.web.poller

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

interface TvClientPollerBehavior<T : BaseResponse> {

    var shouldStopPolling: Boolean
    /**
     * In milliseconds, added to timeLastRequestSent to time the next request.
     */
    val pollingInterval: Int
    var timeLastRequestSent: Long

    fun onResponseReceived(response: T)
    fun sendRequest()
    fun isPollingCutoffReached(): Boolean
    fun onRequestFailed()
    fun onPollingStopped()
    fun setRequestListener(requestListener: RequestListener<T>)

    fun shouldContinuePolling(): Boolean {
        return !shouldStopPolling && !isPollingCutoffReached()
    }
}
