package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.util.ModelManagerListener
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.websocket.helpers.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.core.websocket.helpers.Success
import com.lorvirio.alarmmobile.core.websocket.message_handlers.BaseMessageHandler

/**
 * Processes incoming WebSocket messages for a particular device type.
 *
 * [R] The Request type for the Response
 * [T] The response type for the resource we're updating
 * @property alarmApplication The *AlarmApplication* used by the *MessageHandler*
 */
abstract class MessageHandler<R : BaseTokenRequest<T>, T : BaseResponse>(
    protected val alarmApplication: AlarmApplication,
    customerId: Int
) : BaseMessageHandler(customerId) {

    abstract val cacheKey: Class<T>
    abstract val permissionsChecker: PermissionsChecker
    abstract val requestClass: Class<R>

    /**
     * The event types handled by this *MessageHandler*
     */
    abstract val validEventTypes: List<Int>

    private var modelDelegatesUpdater: ModelDelegatesUpdater<T> =
        ModelDelegatesUpdater(alarmApplication)
    private var extraDataForModelDelegates: Bundle? = null

    /**
     * Process the incoming WebSocketMessage
     *
     * @param message The WebSocket message parsed to a SocketMessage
     * @return An ActionResult of an unused type on Success or the applicable Throwable on Failure
     */
    open fun processMessage(message: SocketMessage): ActionResult<Any, Throwable> {
        // A failed cache lookup is passed straight through and the message is not applied.
        return when (val response = getCachedResponse()) {
            is Failure -> Failure(response.reason)
            is Success -> {
                val webSocketMessage = message.msgJson
                // Without a stored bundle, each message gets a fresh one, so extras written by
                // doProcessMessage travel only with this message's notification.
                val extraDataBundle = extraDataForModelDelegates ?: Bundle()
                // An unknown device is a Failure rather than a no-op Success, so callers can tell
                // a stale cache from an unchanged one.
                if (!hasCachedDeviceWithId(webSocketMessage.deviceId, response.value)) {
                    val className = javaClass.canonicalName ?: "Message handler"
                    return Failure(Throwable("$className could not find cached device with ID ${message.msgJson.deviceId}"))
                }
                // doProcessMessage mutates response.value in place. The same object is then handed
                // to the delegates. This runs outside the @Synchronized helpers.
                val didChangeData = doProcessMessage(message.msgJson, response.value, extraDataBundle)
                if (didChangeData) {
                    // While polling, the cache has already been changed. Only the notification is
                    // skipped, and the result is still Success.
                    if (!isPolling(webSocketMessage.deviceId)) {
                        BaseLogger.i("Finished processing message - notifying model delegates")
                        // A class without a canonical name, such as an anonymous one, is passed as
                        // an empty string.
                        notifyModelDelegates(response.value, requestClass.canonicalName ?: "", extraDataBundle)
                    } else {
                        BaseLogger.i("Finished processing message - still polling, so skipped notifying model delegates")
                    }
                    // Both branches return Success. Only the message text separates a change from
                    // a no-op.
                    Success("Successfully updated ${cacheKey.canonicalName}")
                } else {
                    Success("No update necessary for device ID: ${message.msgJson.deviceId}")
                }
            }
        }
    }

    /**
     * Invalidate's the cache and attempts to make a new request
     */
    @Synchronized
    protected fun invalidateCacheAndMakeNewRequest() {
        // These helpers lock on the handler instance, so invalidation, notification and cache
        // lookup on one handler never interleave.
        modelDelegatesUpdater.invalidateCacheAndMakeNewRequest(cacheKey, request)
    }

    /**
     * Notifies all model delegates of changes to trigger data handling
     *
     * @param updatedRequest [T] The updated data
     */
    @Synchronized
    protected fun notifyModelDelegates(updatedRequest: T, requestClass: String, extraDataForModelDelegates: Bundle) {
        modelDelegatesUpdater.notifyModelDelegates(updatedRequest, requestClass, extraDataForModelDelegates)
    }

    /**
     * Retrieves the cached response to update from the *ModelDelegatesUpdater*.
     *
     * @return The cached response to update from the *ModelDelegatesUpdater*.
     */
    @Synchronized
    protected fun getCachedResponse(): ActionResult<T, Throwable> {
        return modelDelegatesUpdater.getCachedResponseToUpdate(cacheKey)
    }

    /**
     * Indicates whether the cached device list response contains a device with a given device ID
     *
     * @param deviceId The device ID
     * @return _true_ if the cached response contains the device ID, or _false_ if not
     */
    protected abstract fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: T): Boolean

    /**
     * Updates the cached device within the *T* based on the [message]
     *
     * @param message The SocketMessage used as the data source for processing
     * @return True if the device object was updated, or else False
     */
    protected abstract fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: T,
        extraDataForModelDelegates: Bundle): Boolean

    /**
     * Returns whether the device state is currently being polled for and whether model delegates
     * should not be notified to avoid triggering duplicate responses while still supporting other polling state flows
     *
     */
    protected abstract fun isPolling(deviceId: Int): Boolean

    /**
     * Generates the request to get the data from the server
     *
     * @return [R] The request to be made
     */
    abstract val request: R

    /**
     * Invalidate cache and make a new request if relevant and the user has sufficient permissions
     */
    open fun onMessageFailure() {
        // Nothing happens without read permission. Even with it, the cache is invalidated only if
        // the application reports the update as relevant through the callback.
        if(MultiSystemAccessManager().hasSufficientPermissions(permissionsChecker)) {
            alarmApplication.isUpdateRelevant(requestClass.canonicalName,
                    object : ModelManagerListener {
                        override fun onUpdateRelevant() {
                            invalidateCacheAndMakeNewRequest()
                        }
                    }
            )
        }
    }
}
