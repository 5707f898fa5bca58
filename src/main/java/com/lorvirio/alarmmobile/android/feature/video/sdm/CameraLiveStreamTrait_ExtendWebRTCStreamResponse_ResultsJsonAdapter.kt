/*
 * Converts the Results part of an extend-stream response, a JSON object with "expiresAt" and
 * "mediaSessionId" strings, to and from CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results.
 * Both fields pass through one shared String adapter, and expiresAt stays an unparsed string here.
 * Reading tolerates any key order and extra keys but throws when either field is null or absent.
 * Writing emits expiresAt, then mediaSessionId.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_ExtendWebRTCStreamResponse_ResultsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results>() {
    private val options: JsonReader.Options = JsonReader.Options.of("expiresAt", "mediaSessionId")

    /**
     * This one String adapter serves both fields, even though it was requested under the expiresAt
     * name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "expiresAt")

    override fun toString(): String = buildString(78) {
        append("GeneratedJsonAdapter(").append("CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results {
        var expiresAt: String? = null
        var mediaSessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> expiresAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt", "expiresAt",
                    reader)
                1 -> mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSessionId",
                    "mediaSessionId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run after endObject. An object such as {"expiresAt":"x"} is therefore fully
        // consumed first and then fails with a missing-property error for mediaSessionId.
        return CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results(
            expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
            mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId", "mediaSessionId", reader)
                    )
    }

    override fun toJson(writer: JsonWriter, results: CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results?) {
        if (results == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiresAt")
        stringAdapter.toJson(writer, results.expiresAt)
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, results.mediaSessionId)
        writer.endObject()
    }
}
