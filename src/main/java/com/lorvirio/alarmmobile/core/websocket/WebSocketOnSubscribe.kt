/*
 * Each subscription opens one socket on the given OkHttp client, with the token and its version as
 * query parameters, and emits connection, message, close and failure events while the subscriber
 * stays subscribed. A close ends the stream with onCompleted; a failure is emitted as an event and
 * does not end it. Unsubscribing closes the socket with a normal closure.
 */
package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.Reason
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketStateEvent
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import rx.Observable
import rx.Subscriber
import rx.subscriptions.Subscriptions

/**
 * Opens the socket when subscribed and turns its callbacks into [SocketStateEvent]s; unsubscribing
 * closes it. A handshake refused as unauthorized calls [authenticationBehavior], which fetches a
 * new token.
 */
class WebSocketOnSubscribe(
    private val socketConfigs: SocketConfigs,
    private val client: OkHttpClient,
    private val authenticationBehavior: () -> Unit,
) : Observable.OnSubscribe<SocketStateEvent> {

    override fun call(subscriber: Subscriber<in SocketStateEvent>) {
        val url = socketConfigs.url
        val httpUrl = url?.let { HttpUrl.parse(it.replaceFirst("wss://", "https://").replaceFirst("ws://", "http://")) }
        // A null or unparsable url ends the subscription with onError before any socket is made.
        if (httpUrl == null) {
            subscriber.onError(IllegalArgumentException("Invalid web socket url: $url"))
            return
        }
        // A null token or version is sent as an empty parameter rather than left out.
        val request = Request.Builder()
            .url(httpUrl.newBuilder()
                .addQueryParameter("auth", socketConfigs.token.orEmpty())
                .addQueryParameter("ver", socketConfigs.tokenVersion.orEmpty())
                .build())
            .build()

        val webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Callbacks arrive on OkHttp's thread and can come after unsubscribing, so each
                // emission checks the subscriber first.
                if (!subscriber.isUnsubscribed) subscriber.onNext(SocketStateEvent.OnConnected)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (!subscriber.isUnsubscribed) subscriber.onNext(SocketStateEvent.OnStringMessage(text))
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                if (!subscriber.isUnsubscribed) subscriber.onNext(SocketStateEvent.OnByteMessage(bytes))
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // 1005 only reports that no code was received and may not be sent in a close
                // frame, so the reply uses 1000 instead.
                webSocket.close(if (code == NO_STATUS_CODE) NORMAL_CLOSURE else code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (!subscriber.isUnsubscribed) {
                    subscriber.onNext(SocketStateEvent.OnClosed(Reason(code, reason)))
                    subscriber.onCompleted()
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // 0 when there is no HTTP response, e.g. a network failure before the handshake.
                val code = response?.code() ?: 0
                BaseLogger.w("Web socket failure (HTTP $code): ${t.message}")
                if (code == 401 || code == 403) {
                    // Runs even when the subscriber is gone, so a new token is still fetched.
                    authenticationBehavior()
                }
                if (!subscriber.isUnsubscribed) {
                    subscriber.onNext(SocketStateEvent.OnFailure(Reason(code, t.message.orEmpty()), t))
                }
            }
        })

        subscriber.add(Subscriptions.create { webSocket.close(NORMAL_CLOSURE, "Session ended") })
    }

    companion object {
        private const val NORMAL_CLOSURE = 1000
        private const val NO_STATUS_CODE = 1005
    }
}
