package com.lorvirio.alarmmobile.android.tv.web.listener

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

/**
 * Base of the TV's token requests: sorts a response by its token status (0 valid, 1 expired,
 * anything else an error) and treats a failed request as an error. [doRequestFinished] follows
 * every outcome.
 */
abstract class BaseTvTokenRequestListener<T : BaseResponse>(request: BaseRequest<T>) : RequestListener<T> {

    private val requestName = request.javaClass.simpleName

    abstract fun doRequestFinished()

    abstract fun notifyTokenValid(response: T)

    abstract fun notifyTokenExpired()

    abstract fun notifyError()

    override fun notifyHttpRequestComplete(response: T) {
        when (response.tokenStatus) {
            0 -> notifyTokenValid(response)
            1 -> notifyTokenExpired()
            else -> {
                BaseLogger.w("$requestName answered with token status ${response.tokenStatus}")
                notifyError()
            }
        }
        doRequestFinished()
    }

    override fun notifyHttpRequestFailed() {
        notifyError()
        doRequestFinished()
    }

    override fun notifyOutageReported(outageMessage: String?) {
        notifyHttpRequestFailed()
    }
}
