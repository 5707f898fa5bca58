/*
 * Builds and manages one shared websocket client that passes real-time messages to message
 * handlers. `init` must run first to store the application and customer ID. `setupSocketClient`
 * then builds configs from the login info, creates the client and subscribes to its message
 * stream. `start` connects, and `stop` unsubscribes and disconnects. Each message goes to every
 * enabled handler whose valid event types include the message's event type, and if all of those
 * handlers return `Failure`, each one is notified. `updateAuthToken` rebuilds the client around a
 * new token, and the session's callback queues a request for one.
 */
package com.lorvirio.alarmmobile.android.websocket

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.MessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.MessageTypes
import com.lorvirio.alarmmobile.android.websocket.webservice.listener.GetWebsocketAuthTokenRequestListener
import com.lorvirio.alarmmobile.android.websocket.webservice.request.GetWebsocketAuthTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.IWebSocketClient
import com.lorvirio.alarmmobile.core.websocket.SocketSession
import com.lorvirio.alarmmobile.core.websocket.WebSocketClient
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs
import kotlin.Pair
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SocketSessionInitializer() {

    companion object {
        /**
         * Created eagerly, so `getInstance` returns this same instance on every call.
         */
        private val sessionInitializer = SocketSessionInitializer()
        @JvmStatic
        fun getInstance(): SocketSessionInitializer {
            return sessionInitializer
        }

        @JvmStatic
        fun init(alarmApplication: AlarmApplication, customerId: Int) {
            getInstance().setAppInstance(alarmApplication, customerId)
        }
    }

    private var socketConfigs: SocketConfigs? = null
    private var initialCustomerLoginInfo: CustomerLoginInfo? = null
    private lateinit var alarmApplication: AlarmApplication
    private lateinit var socketClient: IWebSocketClient
    private var messageSubscription: Subscription? = null
    private var enabledHandlers: List<MessageHandler<*, *>> = emptyList()
    /**
     * A value of -1 means `init` has not run yet, and `setupSocketClient` refuses to build a
     * client while it stays -1.
     */
    private var customerId: Int = -1


    fun setupSocketClient(cli: CustomerLoginInfo) {
        setupSocketClient(cli, "", "")
    }

    @Synchronized
    fun setupSocketClient(cli: CustomerLoginInfo, updatedAuthToken: String = "", updatedAuthTokenVersion: String = "") {
        // Stored before the early returns, so `updateAuthToken` can rebuild from it later even if
        // this setup stopped early.
        initialCustomerLoginInfo = cli

        if (customerId == -1) {
            BaseLogger.w("SocketFactory has not been initialized with a valid customer ID (current ID is -1)")
            return
        }

        if (cli.webSocketEndPoint.isEmpty()) {
            BaseLogger.i("WebSocketEndPoint is empty. Real-time updates will not be used.")

            return
        }

        // An empty override falls back to the login info's value, one field at a time; for
        // example, ("abc", "") uses token "abc" with the login info's token version.
        val configs = SocketConfigs(
                cli.webSocketEndPoint,
                if (updatedAuthToken.isEmpty()) cli.webSocketToken else updatedAuthToken,
                if (updatedAuthTokenVersion.isEmpty()) cli.webSocketTokenVersion else updatedAuthTokenVersion)

        socketClient = WebSocketClient(
                configs,
                SocketSession(configs, { requestNewSocketAuthToken() }))
        socketConfigs = configs
        enabledHandlers = MessageTypes.getHandlers(alarmApplication, customerId)

        messageSubscription =
                socketClient.messagePublisher
                        .filter { msg ->
                            enabledHandlers.any {
                                // This first filter drops messages that no enabled handler
                                // accepts, so every list reaching the next steps has at least one
                                // entry.
                                it.validEventTypes.contains(msg.msgJson.eventType)
                            }
                        }
                        .map { msg ->
                            enabledHandlers
                                    .filter { it.validEventTypes.contains(msg.msgJson.eventType) }
                                    .map { Pair(it.processMessage(msg), it) }
                        }.filter { result ->
                            if (result.all { it.first is Failure }) {
                                onMessageFailure(result.map { it.second });
                                false
                            } else {
                                true
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        }

    private fun onMessageFailure(enabledHandlers: List<MessageHandler<*, *>>) {
        enabledHandlers.forEach {
            it.onMessageFailure()
        }
    }

    @Synchronized
    fun start() {
        // Calling this before any successful setup does nothing.
        if (!::socketClient.isInitialized) return
        socketClient.connect()
    }

    @Synchronized
    fun stop() {
        if (!::socketClient.isInitialized) return
        messageSubscription?.unsubscribe()
        socketClient.disconnect()
        // After this, `getTokenPair` returns nulls until the next setup.
        socketConfigs = null
    }

    @Synchronized
    fun updateAuthToken(authToken: String, authTokenVersion: String) {
        // If no login info is stored, or the rebuild returns early, `start` reconnects the
        // existing client with its old configs.
        stop()
        initialCustomerLoginInfo?.let { setupSocketClient(it, authToken, authTokenVersion) }
        start()
    }

    @Synchronized
    fun requestNewSocketAuthToken() {
        val request = GetWebsocketAuthTokenRequest(customerId)
        request.listener = GetWebsocketAuthTokenRequestListener(alarmApplication, request)
        // The result goes to the listener attached above.
        alarmApplication.requestProcessor.queueRequest(request)
    }

    @Synchronized
    private fun setAppInstance(alarmApplication: AlarmApplication, customerId: Int) {
        this.alarmApplication = alarmApplication
        this.customerId = customerId
    }

    @Synchronized
    fun getTokenPair(): Pair<String?, String?> {

        return Pair(socketConfigs?.token, socketConfigs?.tokenVersion)
    }
}
