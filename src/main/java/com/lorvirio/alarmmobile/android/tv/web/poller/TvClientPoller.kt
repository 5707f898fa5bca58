/*
 * Runs a polling loop on the main thread by acting as the request listener for a delegated
 * behavior. startPolling sends the first request, and each response or failure goes to the
 * behavior before the next request is scheduled or polling stops.
 */
package com.lorvirio.alarmmobile.android.tv.web.poller

import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

class TvClientPoller<T : BaseResponse>(tvClientPollerBehavior: TvClientPollerBehavior<T>) :
    TvClientPollerBehavior<T> by tvClientPollerBehavior, RequestListener<T> {

    private val handler = Handler(Looper.getMainLooper())

    override fun notifyHttpRequestComplete(response: T) {
        onResponseReceived(response)
        continuePollingIfShould()
    }

    override fun notifyHttpRequestFailed() {
        onRequestFailed()
        continuePollingIfShould()
    }

    override fun notifyOutageReported(outageMessage: String?) {
        notifyHttpRequestFailed()
    }

    private fun continuePollingIfShould() {
        if (shouldContinuePolling()) {
            // The delay counts from the last send, not the reply: sent at 1000, interval 5000,
            // reply at 3500 gives 2500 ms; a reply later than the interval gives a negative delay
            // and the request runs at once.
            handler.postDelayed({
                sendRequest()

            }, timeLastRequestSent + pollingInterval - System.currentTimeMillis())
        } else {
            stopPolling()
        }
    }

    private fun stopPolling() {
        shouldStopPolling = true
        onPollingStopped()
    }

    fun startPolling() {
        setRequestListener(this)
        timeLastRequestSent = System.currentTimeMillis()
        sendRequest()
    }
}
