/*
 * Converts the stop-stream parameters to and from a JSON object holding a single "mediaSessionId"
 * string. fromJson scans every key, keeps the value of mediaSessionId, skips the rest and requires
 * the key to be present and non-null. toJson writes the same one-key object back.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_StopWebRTCStream_RequestParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CameraLiveStreamTrait.StopWebRTCStream.RequestParams>() {
    /**
     * Only one name is listed, so selectName yields 0 for mediaSessionId and -1 for everything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaSessionId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mediaSessionId")

    override fun toString(): String = buildString(74) {
        append("GeneratedJsonAdapter(")
        append("CameraLiveStreamTrait.StopWebRTCStream.RequestParams")
        append(')')
    }

    /**
     * An empty object {} passes the loop but then throws missingProperty. The value
     * {"mediaSessionId":null} throws unexpectedNull while inside the loop.
     */
    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.StopWebRTCStream.RequestParams {
        var mediaSessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mediaSessionId",
                        "mediaSessionId",
                        reader
                    )
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key, so unrelated fields don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CameraLiveStreamTrait.StopWebRTCStream.RequestParams(
            mediaSessionId = mediaSessionId ?: throw Util.missingProperty(
                "mediaSessionId",
                "mediaSessionId",
                reader
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CameraLiveStreamTrait.StopWebRTCStream.RequestParams?
    ) {
        // A null value is rejected instead of writing JSON null; callers needing null must wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, value_.mediaSessionId)
        writer.endObject()
    }
}
