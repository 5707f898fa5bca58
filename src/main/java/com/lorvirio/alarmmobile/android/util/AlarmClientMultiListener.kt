/*
 * Fans out each AlarmClient.AlarmClientListener callback to a fixed list of listeners, so one
 * listener slot can serve several receivers. Each override passes its arguments on unchanged and
 * calls the listeners in list order on the caller's thread. An exception thrown by one listener
 * propagates at once, so the listeners after it are not called for that event.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Bundle
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * An empty list turns every callback into a no-op.
 */
class AlarmClientMultiListener(private val listeners: List<AlarmClient.AlarmClientListener>) : AlarmClient.AlarmClientListener {
    override fun onPollingStarted(bundle: Bundle?) {
        listeners.forEach {
            it.onPollingStarted(bundle)
        }
    }

    /**
     * The generic response is passed through as it is, so every listener receives the same
     * response instance.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        listeners.forEach {
            it.onUpdate(response, bundle)
        }
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, bundle: Bundle?) {
        listeners.forEach {
            it.onUberPollingSucceeded(response, bundle)
        }
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, bundle: Bundle?) {
        listeners.forEach {
            it.onUberPollingTimeout(response, bundle)
        }
    }

    override fun onRequestFinished(bundle: Bundle?) {
        listeners.forEach {
            it.onRequestFinished(bundle)
        }
    }

    override fun onRetryDialogCanceled(rTag: String?) {
        listeners.forEach {
            it.onRetryDialogCanceled(rTag)
        }
    }

    override fun onRetryDialogConfirmed(rTag: String?) {
        listeners.forEach {
            it.onRetryDialogConfirmed(rTag)
        }
    }

    override fun <T : BaseTokenRequest<*>> onNoConnection(tBaseTokenRequest: T) {
        listeners.forEach {
            it.onNoConnection(tBaseTokenRequest)
        }
    }
}
