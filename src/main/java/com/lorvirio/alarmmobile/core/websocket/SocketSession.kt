/*
 * Turns a WebSocket connection into an Rx stream of state events and passes each event to the
 * matching callback property. The stream is built once in init. Each connect() subscribes a
 * subscriber to it, and disconnect() unsubscribes that subscriber. Work done on subscription runs
 * on the io scheduler, and callbacks run on the computation scheduler.
 */
package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.Reason
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketStateEvent

import okhttp3.OkHttpClient

import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * Implementation of a WebSocketSession
 */
class SocketSession(
    socketConfigs: SocketConfigs,
    authenticationBehavior: () -> Unit,
) : ISocketSession {
    /**
     * On connected
     */
    override var onConnected: (() -> Unit)? = null

    /**
     * On disconnected
     */
    override var onDisconnected: ((Reason) -> Unit)? = null

    /**
     * On connection error
     */
    override var onOnConnectionError: ((Throwable) -> Unit)? = null

    /**
     * On message received
     */
    override var onOnMessageReceived: ((Any) -> Unit)? = null


    /**
     * Shared by every connect(). Each subscribe runs the WebSocketOnSubscribe again.
     */
    private val socketObservable: Observable<SocketStateEvent>

    /**
     * One subscriber instance serves each connection; connect() subscribes it and disconnect()
     * unsubscribes it, so it is what stops event delivery.
     */
    private var subscriber: Subscriber<SocketStateEvent> = createSubscriber()

    /**
     * A new instance is needed because an Rx subscriber that has been unsubscribed cannot be
     * subscribed again.
     */
    private fun createSubscriber(): Subscriber<SocketStateEvent> = object : Subscriber<SocketStateEvent>() {
        override fun onCompleted() {
        }

        // Stream errors are only logged. onOnConnectionError is reached only through OnFailure
        // events.
        override fun onError(e: Throwable) {
            BaseLogger.e("Web socket error: ${e.message}")
        }

        override fun onNext(socketStateEvent: SocketStateEvent) {
            // A callback left null is skipped, and its event is lost.
            when (socketStateEvent) {
                is SocketStateEvent.OnConnected -> {
                    onConnected?.invoke()
                }

                is SocketStateEvent.OnStringMessage -> {
                    onOnMessageReceived?.invoke(socketStateEvent.message)
                }

                is SocketStateEvent.OnByteMessage -> {
                    // String and byte messages both reach onOnMessageReceived typed as Any, so the
                    // receiver must tell them apart.
                    onOnMessageReceived?.invoke(socketStateEvent.message)
                }

                is SocketStateEvent.OnClosed -> {
                    onDisconnected?.invoke(socketStateEvent.reason)
                }

                is SocketStateEvent.OnFailure -> {
                    onOnConnectionError?.invoke(socketStateEvent.throwable)
                }
            }
        }
    }

    init {
        val client = OkHttpClient()

        // onBackpressureDrop drops events that arrive while the subscriber is still busy.
        socketObservable = Observable
            .create(WebSocketOnSubscribe(socketConfigs, client, authenticationBehavior))
            .onBackpressureDrop()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
    }

    /**
     * Establish connection
     */
    override fun connect() {
        // This lets connect() work again after disconnect().
        if (subscriber.isUnsubscribed) subscriber = createSubscriber()
        socketObservable
            .doOnError {  BaseLogger.e("Error when subscribing during SocketSession.connect") }
            .subscribe(subscriber)
    }

    /**
     * Close the connection
     */
    override fun disconnect() {
        // Only this subscriber is unsubscribed, so the callback properties stay set for a later
        // connect().
        subscriber.unsubscribe()
    }
}
