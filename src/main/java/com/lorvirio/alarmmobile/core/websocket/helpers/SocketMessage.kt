/*
 * Turns one raw socket payload into a WebSocketMessage using the shared Moshi instance. If parsing
 * fails for any reason, the failure is logged and msgJson stays a default message whose ints are
 * -1 and whose other fields are null.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class SocketMessage(e: Any?) {
    /**
     * Built for every message and embeds the raw payload; it is thrown only when the adapter
     * returns null, which happens for a JSON null literal.
     */
    private val socketMessageError = Throwable("Couldn't parse message: $e")

    var msgJson: WebSocketMessage = WebSocketMessage()
        @Synchronized get
        @Synchronized private set

    init {
        try {
            // A payload that is not a String fails the cast and is caught below, just like
            // malformed JSON.
            msgJson = JSONParser.moshi.adapter(WebSocketMessage::class.java).fromJson(e as String) ?: throw socketMessageError
        } catch (ex: Exception) {
            BaseLogger.e("Failed to parse websocket message. " + ex.message)
        }
    }

    @JsonClass(generateAdapter = true)
    data class WebSocketMessage (
        @Json(name = "DeviceId") val deviceId: Int = -1,
        @Json(name = "EventType") val eventType: Int = -1,
        @Json(name = "EventValue") val eventValue: Any? = null,
        @Json(name = "NewState") val newState: Any? = null,
        @Json(name = "Property") val property: Any? = null,
        @Json(name = "PropertyValue") val propertyValue: Any? = null,
        @Json(name = "QstringForExtraData") val qStringForExtraData: String? = null
    )
}
