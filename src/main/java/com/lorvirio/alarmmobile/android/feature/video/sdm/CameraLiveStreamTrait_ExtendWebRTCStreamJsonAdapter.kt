/*
 * Converts a CameraLiveStreamTrait.ExtendWebRTCStream request to and from a JSON object holding a
 * nested "params" object and a "command" string. Reading accepts the two keys in any order and
 * skips unknown keys. The object is built only after the closing brace, so a null or absent field
 * fails with an exception rather than yielding a partial value. The nested params go through the
 * RequestParams adapter that Moshi supplies in the constructor, and writing always emits params
 * first, then command.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_ExtendWebRTCStreamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStream>() {
    private val options: JsonReader.Options = JsonReader.Options.of("params", "command")

    private val requestParamsAdapter: JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams> =
        moshi.adapter(CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams::class.java, emptySet(), "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "command")

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("CameraLiveStreamTrait.ExtendWebRTCStream").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.ExtendWebRTCStream {
        var params: CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams? = null
        var command: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0 is params and 1 is command;
            // reordering options means reordering these branches. A repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> params = requestParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
                1 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command", "command", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CameraLiveStreamTrait.ExtendWebRTCStream(
            params = params ?: throw Util.missingProperty("params", "params", reader),
            command = command ?: throw Util.missingProperty("command", "command", reader)
        )
    }

    override fun toJson(writer: JsonWriter, stream: CameraLiveStreamTrait.ExtendWebRTCStream?) {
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
