/*
 * Converts JSON objects with seven PascalCase string keys to and from OespStreamEndpoint using
 * Moshi. fromJson reads the keys in any order and matches each one against the options table by
 * index. Every value is read through one shared String adapter, and a null result stops the parse.
 * Once the object is closed, it builds a default OespStreamEndpoint and overwrites only the
 * properties whose keys appeared. toJson writes all seven keys back in the same fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for OespStreamEndpoint.
 */
class OespStreamEndpointJsonAdapter(moshi: Moshi) : JsonAdapter<OespStreamEndpoint>() {
    /**
     * selectName returns a name's position in this list, so 0 is "Channel" and 6 is "VpnEndpoint".
     * The when branches in fromJson depend on this order, so inserting a name here shifts every
     * later branch.
     */
    private val options = JsonReader.Options.of(
            "Channel",
            "DirectEndpoint",
            "ProxyTokenExpirationTimeUtc",
            "ProxyTokenKey",
            "ProxyTokenValue",
            "StreamName",
            "VpnEndpoint")

    /**
     * This single adapter handles reading and writing for all seven properties. The "channel"
     * argument only labels the property in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channel")

    /**
     * The reader must be positioned at the start of a JSON object, or beginObject throws.
     */
    override fun fromJson(reader: JsonReader): OespStreamEndpoint {
        reader.beginObject()
        // Each local stays null until its key is read, which is how the final assignments tell
        // absent keys apart from present ones.
        var channel: String? = null
        var directEndpoint: String? = null
        var proxyTokenExpirationTimeUtc: String? = null
        var proxyTokenKey: String? = null
        var proxyTokenValue: String? = null
        var streamName: String? = null
        var vpnEndpoint: String? = null
        // If a key repeats, its branch simply reassigns the local, so the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channel = stringAdapter.fromJson(reader) 
                    if (channel == null) {
                        // Util.unexpectedNull builds an exception that names both the property and
                        // the JSON key at the reader's path. Throwing it aborts the whole parse.
                        throw Util.unexpectedNull("channel", "Channel", reader)
                    }
                }
                1 -> {
                    directEndpoint = stringAdapter.fromJson(reader) 
                    if (directEndpoint == null) {
                        throw Util.unexpectedNull("directEndpoint", "DirectEndpoint", reader)
                    }
                }
                2 -> {
                    proxyTokenExpirationTimeUtc = stringAdapter.fromJson(reader) 
                    if (proxyTokenExpirationTimeUtc == null) {
                        throw Util.unexpectedNull("proxyTokenExpirationTimeUtc", "ProxyTokenExpirationTimeUtc", reader)
                    }
                }
                3 -> {
                    proxyTokenKey = stringAdapter.fromJson(reader)
                    if (proxyTokenKey == null) {
                        throw Util.unexpectedNull("proxyTokenKey", "ProxyTokenKey", reader)
                    }
                }
                4 -> {
                    proxyTokenValue = stringAdapter.fromJson(reader)
                    if (proxyTokenValue == null) {
                        throw Util.unexpectedNull("proxyTokenValue", "ProxyTokenValue", reader)
                    }
                }
                5 -> {
                    streamName = stringAdapter.fromJson(reader) 
                    if (streamName == null) {
                        throw Util.unexpectedNull("streamName", "StreamName", reader)
                    }
                }
                6 -> {
                    vpnEndpoint = stringAdapter.fromJson(reader) 

                    if (vpnEndpoint == null) {
                        throw Util.unexpectedNull("vpnEndpoint", "VpnEndpoint", reader)
                    }
                }
                -1 -> {
                    // An unmatched name is not consumed by selectName, so both the name and its
                    // value must be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the caller's reader positioned just after this
        // object.
        reader.endObject()

        // For input {"Channel":"2"}, channel becomes "2" and the other six properties keep
        // whatever the no-argument constructor set.
        val result = OespStreamEndpoint()
        result.channel = channel ?: result.channel
        result.directEndpoint = directEndpoint ?: result.directEndpoint
        result.proxyTokenExpirationTimeUtc = proxyTokenExpirationTimeUtc ?: result.proxyTokenExpirationTimeUtc
        result.proxyTokenKey = proxyTokenKey ?: result.proxyTokenKey
        result.proxyTokenValue = proxyTokenValue ?: result.proxyTokenValue
        result.streamName = streamName ?: result.streamName
        result.vpnEndpoint = vpnEndpoint ?: result.vpnEndpoint
        return result
    }

    /**
     * Writes all seven keys unconditionally, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, endpoint: OespStreamEndpoint?) {
        if (endpoint == null) {
            // A null value is rejected here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Channel")
        stringAdapter.toJson(writer, endpoint?.channel)
        writer.name("DirectEndpoint")
        stringAdapter.toJson(writer, endpoint?.directEndpoint)
        writer.name("ProxyTokenExpirationTimeUtc")
        stringAdapter.toJson(writer, endpoint?.proxyTokenExpirationTimeUtc)
        writer.name("ProxyTokenKey")
        stringAdapter.toJson(writer, endpoint?.proxyTokenKey)
        writer.name("ProxyTokenValue")
        stringAdapter.toJson(writer, endpoint?.proxyTokenValue)
        writer.name("StreamName")
        stringAdapter.toJson(writer, endpoint?.streamName)
        writer.name("VpnEndpoint")
        stringAdapter.toJson(writer, endpoint?.vpnEndpoint)
        writer.endObject()
    }

    override fun toString(): String {
        // This fixed label identifies which type the adapter serves when it is logged or debugged.
        return ("GeneratedJsonAdapter(" + "OespStreamEndpoint" + ')')
    }
}
