/*
 * Maps the results object of a WebRTC stream response, made of the three required strings
 * answerSdp, mediaSessionId and expiresAt, to and from GenerateWebRTCStreamResponse.Results.
 * fromJson fills nullable locals in whatever order the keys arrive and ignores unknown keys. After
 * the object closes it requires all three before building the result. toJson writes the three
 * fields in a fixed order through one shared String adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_GenerateWebRTCStreamResponse_ResultsJsonAdapter(moshi: Moshi) : JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results>() {
    /**
     * The position in this list is the index matched in fromJson: answerSdp 0, mediaSessionId 1,
     * expiresAt 2. Reordering it without the when branches would store values in the wrong
     * variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("answerSdp", "mediaSessionId",
            "expiresAt")
    /**
     * One String adapter is reused for all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "answerSdp")
    override fun toString(): String {
        // 80 = 21 for "GeneratedJsonAdapter(" + 58 for the type name + 1 for ")".
        val result: String = buildString(80) {
            append("GeneratedJsonAdapter(")
            append("CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results")
            append(')')
        }
        return result
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results {
        var answerSdp: String? = null
        var mediaSessionId: String? = null
        var expiresAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each field rejects an explicit null with a JsonDataException, and a repeated
                    // key overwrites the earlier value.
                    answerSdp = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("answerSdp", "answerSdp", reader)
                }
                1 -> {
                    mediaSessionId = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("mediaSessionId", "mediaSessionId", reader)
                }
                2 -> {
                    expiresAt = stringAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("expiresAt", "expiresAt", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // unknown members of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in the order answerSdp, mediaSessionId, expiresAt, so when several fields
        // are absent only the first one missing is reported.
        var _answerSdp: String = answerSdp ?: throw
                Util.missingProperty("answerSdp", "answerSdp", reader)
        var _mediaSessionId: String = mediaSessionId ?: throw
                Util.missingProperty("mediaSessionId", "mediaSessionId", reader)
        var _expiresAt: String = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt",
                reader)
        return CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results(
                answerSdp = _answerSdp,
                mediaSessionId = _mediaSessionId,
                expiresAt = _expiresAt
        )
    }

    override fun toJson(writer: JsonWriter,
            CameraLiveStreamTrait_GenerateWebRTCStreamResponse_Results:
            CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results?) {
        if (CameraLiveStreamTrait_GenerateWebRTCStreamResponse_Results == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output order is fixed regardless of input order; for example, input keys expiresAt,
        // answerSdp, mediaSessionId are written back as answerSdp, mediaSessionId, expiresAt.
        writer.name("answerSdp")
        stringAdapter.toJson(writer, 
                CameraLiveStreamTrait_GenerateWebRTCStreamResponse_Results.answerSdp)
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, 
                CameraLiveStreamTrait_GenerateWebRTCStreamResponse_Results.mediaSessionId)
        writer.name("expiresAt")
        stringAdapter.toJson(writer, 
                CameraLiveStreamTrait_GenerateWebRTCStreamResponse_Results.expiresAt)
        writer.endObject()
    }
}
