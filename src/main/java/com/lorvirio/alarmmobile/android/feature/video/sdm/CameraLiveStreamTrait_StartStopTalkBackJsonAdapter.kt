/*
 * Maps a talk-back command message to and from StartStopTalkBack; the message pairs a nested
 * params object with a command string, and both are required. The nested object is read and
 * written by the RequestParams adapter obtained from Moshi, and command goes through a String
 * adapter. fromJson accepts the two keys in either order and skips unknown ones, then checks for
 * both after the object ends. toJson writes params first, then command.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_StartStopTalkBackJsonAdapter(moshi: Moshi) : JsonAdapter<CameraLiveStreamTrait.StartStopTalkBack>() {
    /**
     * Index 0 maps to "params" and 1 to "command" in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("params", "command")
    private val requestParamsAdapter: JsonAdapter<CameraLiveStreamTrait.StartStopTalkBack.RequestParams> = moshi.adapter(CameraLiveStreamTrait.StartStopTalkBack.RequestParams::class.java, emptySet(), "params")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "command")
    override fun toString(): String {
        // 61 = 21 for "GeneratedJsonAdapter(" + 39 for the type name + 1 for ")".
        val result: String = buildString(61) {
            append("GeneratedJsonAdapter(")
            append("CameraLiveStreamTrait.StartStopTalkBack")
            append(')')
        }
        return result
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.StartStopTalkBack {
        var params:CameraLiveStreamTrait.StartStopTalkBack.RequestParams? = null
        var command:String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The nested adapter consumes the whole params object, leaving the reader at
                    // the next name of this object.
                    params = requestParamsAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("params", "params", reader)
                }
                1 -> {
                    command = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("command", "command", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var _params: CameraLiveStreamTrait.StartStopTalkBack.RequestParams = params ?: throw Util.missingProperty("params", "params", reader)
        // params is checked first, so a body missing both keys reports params.
        var _command: String = command ?: throw Util.missingProperty("command", "command", reader)
        // The arguments are passed by position, so their order must match the constructor's
        // parameter order, params then command.
        return CameraLiveStreamTrait.StartStopTalkBack(_params, _command)
    }

    override fun toJson(writer: JsonWriter, CameraLiveStreamTrait_StartStopTalkBack: CameraLiveStreamTrait.StartStopTalkBack?) {
        if (CameraLiveStreamTrait_StartStopTalkBack == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("params")
        // Writing params delegates to the nested adapter, which opens and closes its own inner
        // object.
        requestParamsAdapter.toJson(writer, CameraLiveStreamTrait_StartStopTalkBack.params)
        writer.name("command")
        stringAdapter.toJson(writer, CameraLiveStreamTrait_StartStopTalkBack.command)
        writer.endObject()
    }
}
