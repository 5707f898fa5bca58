/*
 * Bridges an OkHttp enqueue callback to the request: a transport failure, or any error while
 * reading the body or notifying, goes to handleRequestException, and a read body goes to
 * notifyHttpRequestComplete.
 */
package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Receives the answer of an enqueued call and hands it to the request as the blocking path does.
 */
internal class AsyncRequestDelegate<T>(
    private val request: BaseRequest<T>,
    private val offSiteRequestProcessor: OffSiteRequestProcessor
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        request.handleRequestException(e, offSiteRequestProcessor)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val result = request.extractAndCloseResponse(response)
            request.notifyHttpRequestComplete(response, result, offSiteRequestProcessor)
        } catch (exception: Throwable) {
            request.handleRequestException(exception, offSiteRequestProcessor)
        }
    }
}
