/*
 * Converts the stop-stream command object to and from a JSON object with "params" and "command"
 * keys. Reading walks the object once and matches each key against the options table. It hands the
 * nested object to the RequestParams adapter and the string to the String adapter, both taken from
 * the Moshi instance, and skips unknown keys. The result is built only after the closing brace,
 * once both keys were seen. Writing emits params before command and refuses a null value.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_StopWebRTCStreamJsonAdapter(moshi: Moshi) :
    JsonAdapter<CameraLiveStreamTrait.StopWebRTCStream>() {
    /**
     * The position of each name here sets the branch numbers used in fromJson: 0 is "params" and 1
     * is "command".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("params", "command")

    private val requestParamsAdapter: JsonAdapter<CameraLiveStreamTrait.StopWebRTCStream.RequestParams> =
        moshi.adapter(
            CameraLiveStreamTrait.StopWebRTCStream.RequestParams::class.java,
            emptySet(), "params"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "command")

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(")
        append("CameraLiveStreamTrait.StopWebRTCStream")
        append(')')
    }

    /**
     * If a key appears twice, the later value wins because the local is simply overwritten. An
     * explicit JSON null throws as soon as that key is read, while a missing key throws only after
     * endObject.
     */
    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.StopWebRTCStream {
        var params: CameraLiveStreamTrait.StopWebRTCStream.RequestParams? = null
        var command: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    params = requestParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "params",
                        "params",
                        reader
                    )
                }
                1 -> {
                    command =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "command",
                            "command",
                            reader
                        )
                }
                -1 -> {
                    // selectName returns -1 for any name not in options, so both the name and its
                    // value are consumed. For example, {"params":{...},"command":"x","extra":1}
                    // still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key, such as an object with only "command", fails here with missingProperty
        // naming that key.
        return CameraLiveStreamTrait.StopWebRTCStream(
            params = params ?: throw Util.missingProperty("params", "params", reader),
            command = command ?: throw Util.missingProperty("command", "command", reader)
        )
    }

    /**
     * The null check keeps the written output a full object; a nullable value must go through
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CameraLiveStreamTrait.StopWebRTCStream?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("params")
        requestParamsAdapter.toJson(writer, value_.params)
        writer.name("command")
        stringAdapter.toJson(writer, value_.command)
        writer.endObject()
    }
}
