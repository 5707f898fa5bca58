/*
 * Lets websocket handlers update cached responses of type T. It can read the cached response as
 * `Success` or `Failure`, push an updated response to model delegates tagged with its request
 * class, or drop the cache and queue a fresh request.
 */
package com.lorvirio.alarmmobile.android.websocket.helpers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.Success

class ModelDelegatesUpdater<T : BaseResponse>(private val appInstance: AlarmApplication) {
    fun getCachedResponseToUpdate(responseClass: Class<T>) : ActionResult<T, Throwable>  {
        // A missing cache entry becomes a `Failure` whose message names the class.
        return appInstance.getCachedResponse(responseClass)?.let { Success(value = it)  }
                ?: Failure(reason = Throwable("Failed to get cached response for $responseClass"))
    }

    fun notifyModelDelegates(updatedResponse: T, requestClass: String, extraData: Bundle) {
        // Mutates the caller's bundle, and any existing value under this key is overwritten.
        extraData.putString("REQUEST_CLASS", requestClass)
        appInstance.notifyModelDelegates(updatedResponse, extraData)
    }

    fun invalidateCacheAndMakeNewRequest(responseClass: Class<T>, request: BaseTokenRequest<T>) {
        BaseLogger.d("Refreshing cache for ${request.javaClass.canonicalName}")
        // The listener is attached and the cached response invalidated before the request is
        // queued.
        request.listener = BaseModelRequestListener(request, appInstance)
        appInstance.invalidateCachedResponse(responseClass)
        appInstance.requestProcessor.queueRequest(request)
    }

}
