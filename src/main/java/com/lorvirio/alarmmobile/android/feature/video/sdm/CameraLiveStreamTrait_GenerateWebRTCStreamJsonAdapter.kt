/*
 * Converts a CameraLiveStreamTrait.GenerateWebRTCStream request to and from JSON with a nested
 * "params" object and a "command" string, the same shape the extend-stream adapter handles. The
 * constructor asks Moshi once for a RequestParams adapter and a String adapter, and fromJson and
 * toJson reuse them on every call. Reading accepts the keys in any order and skips unknown ones.
 * The request is built only after both fields have been seen with non-null values.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_GenerateWebRTCStreamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStream>() {
    private val options: JsonReader.Options = JsonReader.Options.of("params", "command")

    private val requestParamsAdapter: JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams> =
        moshi.adapter(CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams::class.java, emptySet(), "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "command")

    /**
     * The capacity 64 matches the final string: 21 characters of prefix, 42 of type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("CameraLiveStreamTrait.GenerateWebRTCStream").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.GenerateWebRTCStream {
        var params: CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams? = null
        var command: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> params = requestParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
                    reader)
                1 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command", "command", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks sit in the constructor arguments, so params is checked
        // before command, and its error is the one reported when both are absent.
        return CameraLiveStreamTrait.GenerateWebRTCStream(
            params = params ?: throw Util.missingProperty("params", "params", reader),
            command = command ?: throw Util.missingProperty("command", "command", reader)
                    )
    }

    override fun toJson(writer: JsonWriter, stream: CameraLiveStreamTrait.GenerateWebRTCStream?) {
        if (stream == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("params")
        requestParamsAdapter.toJson(writer, stream.params)
        writer.name("command")
        stringAdapter.toJson(writer, stream.command)
        writer.endObject()
    }
}
