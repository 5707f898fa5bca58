/*
 * Converts CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams to and from a JSON object
 * holding a single "mediaSessionId" string, the shape the ExtendWebRTCStream adapter expects for
 * its nested "params" value. Reading ignores other keys and requires mediaSessionId to be present
 * and non-null. Writing rejects a null value and otherwise emits exactly that one key.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_ExtendWebRTCStream_RequestParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mediaSessionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mediaSessionId")

    /**
     * The capacity 76 equals the length of the finished text: 21 characters of prefix, 54 of type
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(76) {
        append("GeneratedJsonAdapter(").append("CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams {
        var mediaSessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If mediaSessionId appears more than once, the last value read is kept.
                0 -> mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSessionId",
                    "mediaSessionId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams(
            mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId", "mediaSessionId",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, params: CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams?) {
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, params.mediaSessionId)
        writer.endObject()
    }
}
