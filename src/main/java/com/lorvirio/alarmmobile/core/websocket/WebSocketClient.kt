package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.ConnectionState
import com.lorvirio.alarmmobile.core.websocket.helpers.LifecycleStates
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.pow

import rx.Observable
import rx.Subscriber
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * An implementation for managing websocket connections and messages
 */
class WebSocketClient(
    /**
     * Socket configs
     */
    private val socketConfigs: SocketConfigs,

    /**
     * Socket session to use
     */
    private val socketSession: ISocketSession,
) : IWebSocketClient {

    /**
     * Num of retries attempted
     */
    private var numRetries = 0

    /**
     * State publisher
     */
    val statePublisher: BehaviorSubject<ConnectionState> = BehaviorSubject.create()

    /**
     * Message publisher
     */
    override val messagePublisher: PublishSubject<SocketMessage> = PublishSubject.create()

    /**
     * Whether another connection attempt is allowed, evaluated on each use
     */
    private val canRetry: Boolean
        get() = numRetries <= socketConfigs.maxRetries

    /**
     * Delay in seconds before reconnecting, evaluated on each use
     */
    private val currentDelay: Double
        get() = min(numRetries.toDouble().pow(2) + Math.random(), socketConfigs.maxRetries.toDouble())

    /**
     * State subject
     */
    private val stateSubject: BehaviorSubject<ConnectionState> = BehaviorSubject.create()

    /**
     * Message subject
     */
    private val msgSubject: PublishSubject<SocketMessage> = PublishSubject.create()

    /**
     * Subscription list
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Background timer
     */
    private val backgroundTimer = Observable.timer(socketConfigs.maxBackgroundMillis, TimeUnit.MILLISECONDS)

    /**
     * Background timer subscription
     */
    private val backgroundTimerSubscription = CompositeSubscription()

    /**
     * Callbacks are set before subscribing, so session events always land in stateSubject and
     * msgSubject.
     */
    init {
        setSessionCallbacks()
        subscribeToConnectionEvents()
    }

    /**
     * De-init
     */
    protected fun finalize() {
        subscriptions.unsubscribe()
        subscriptions.clear()

        BaseLogger.i("Websocket client getting GC-ed")
    }

    /**
     * Declare callback blocks
     */
    private fun setSessionCallbacks() {
        with(socketSession) {
            onConnected = {
                stateSubject.onNext(ConnectionState.Connected)
            }

            // stateSubject is not completed here, so the states of the reconnection that follows
            // still reach statePublisher.
            onDisconnected = {
                stateSubject.onNext(ConnectionState.Disconnected)
            }

            onOnMessageReceived = { any ->
                processMessage(any)
            }

            // An error ends stateSubject; the doOnError on its pipe to statePublisher then calls
            // disconnect().
            onOnConnectionError = { throwable ->
                stateSubject.onError(throwable)
            }
        }

    }

    /**
     * Subscribe to connection events
     */
    private fun subscribeToConnectionEvents() {
        // Clearing first drops subscriptions from an earlier setup so listeners are not doubled.
        subscriptions.clear()
        backgroundTimerSubscription.clear()


        // These listeners attach to statePublisher before stateSubject is piped into it, so they
        // see every forwarded state.
        listenForConnection()
        listenForDisconnection()
        listenForAppLifecycleEvents()

        // Subscribe subjects to sub streams
        subscriptions.add(
            stateSubject
                .doOnError {
                    BaseLogger.e("Error subscribing statePublisher: ${it.message}")
                    disconnect()
                }
                .subscribe(statePublisher)
        )

        subscriptions.add(
            msgSubject
                .doOnError {
                    BaseLogger.e("Error subscribing messagePublisher: ${it.message}")
                    disconnect()
                }
                .subscribe(messagePublisher)
        )
    }

    /**
     * Listen for connection messages from the subject
     */
    private fun listenForConnection() {
        val subscription = statePublisher
            .filter { it == ConnectionState.Connected }
            .doOnError {
                BaseLogger.e("Error connecting socket: ${it.message}")
                disconnect()
            }
            .subscribe {
                // A successful connection resets the retry count.
                numRetries = 0
            }

        subscriptions.add(subscription)
    }

    /**
     * Listen for disconnection messages from the subject
     */
    private fun listenForDisconnection() {
        // currentDelay is read at each disconnection and passed in milliseconds, so its fraction
        // of a second is kept.
        val subscription = statePublisher
            .filter { it == ConnectionState.Disconnected }
            .delay { Observable.timer((currentDelay * 1000).toLong(), TimeUnit.MILLISECONDS) }
            .doOnError {
                BaseLogger.e("Error disconnecting socket: ${it.message}")
                disconnect()
            }
            .subscribe {
                // canRetry is read on each disconnection, so retries stop past maxRetries.
                if (canRetry) {
                    numRetries++
                    connect()
                } else {
                    disconnect()
                }
            }
        subscriptions.add(subscription)
    }

    /**
     * Listen for app lifecycle events
     */
    private fun listenForAppLifecycleEvents() {
        val handler = AlarmLifeCycleHandler()
        handler.listenForLifecycle(object : Subscriber<LifecycleStates>() {
            override fun onCompleted() {
                backgroundTimerSubscription.clear()
                disconnect()
            }

            override fun onError(e: Throwable?) {
                backgroundTimerSubscription.clear()
                disconnect()
            }

            override fun onNext(state: LifecycleStates) {
                if (state == LifecycleStates.Backgrounded) {
                    // Going to the background starts a timer that disconnects when it fires.
                    val subscription = backgroundTimer.subscribe { disconnect() }
                    backgroundTimerSubscription.add(subscription)
                } else if (state == LifecycleStates.Finished) {
                    backgroundTimerSubscription.clear()
                    disconnect()
                } else if (state == LifecycleStates.Foregrounded) {
                    backgroundTimerSubscription.clear()
                }
            }
        })
    }

    // Interface Messages

    /**
     * Connect to the websocket
     */
    override fun connect() {
        // After disconnect() the listeners and pipes are set up again.
        if (!subscriptions.hasSubscriptions()) subscribeToConnectionEvents()
        // Connecting goes straight to statePublisher, bypassing stateSubject.
        statePublisher.onNext(ConnectionState.Connecting)
        doConnect()
    }

    /**
     * Disconnect the websocket
     */
    override fun disconnect() {
        // Disconnecting is emitted while stateSubject is still piped to statePublisher; the
        // clear below cuts that pipe and the listeners, and connect() sets them up again.
        // messagePublisher is not completed, so its subscribers get the messages of a later
        // connect().
        stateSubject.onNext(ConnectionState.Disconnecting)
        socketSession.disconnect()
        subscriptions.clear()
    }

    /**
     * Connect
     */
    private fun doConnect() {
        // Only exceptions thrown synchronously by connect() become Failed; failures reported later
        // arrive through onOnConnectionError.
        try {
            socketSession.connect()
        } catch (ex: Exception) {
            stateSubject.onNext(ConnectionState.Failed)
            BaseLogger.e("Failed to connect to the WebSocket service. ${ex.message}")
        }
    }

    /**
     * Process incoming messages
     */
    private fun processMessage(o: Any) {
        BaseLogger.d("Processing socket message: $o")

        // A message that cannot be wrapped is logged and dropped, so msgSubject keeps running.
        try {
            val message = SocketMessage(o)
            msgSubject.onNext(message)
        } catch (throwable: Throwable) {
            BaseLogger.e("Failed to process WebSocket message. ${throwable.message}")
        }
    }
}
