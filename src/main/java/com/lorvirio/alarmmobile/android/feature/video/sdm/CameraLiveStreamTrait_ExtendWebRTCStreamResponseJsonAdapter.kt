/*
 * Converts a CameraLiveStreamTrait.ExtendWebRTCStreamResponse to and from a JSON object whose only
 * known key is "results", handing the nested object to the Results adapter obtained from Moshi.
 * Any other key is skipped while reading. An explicit null or a missing "results" raises an
 * exception, so a returned response always carries results.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_ExtendWebRTCStreamResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStreamResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val resultsAdapter: JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results> =
        moshi.adapter(CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results::class.java, emptySet(),
            "results")

    override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("CameraLiveStreamTrait.ExtendWebRTCStreamResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.ExtendWebRTCStreamResponse {
        var results: CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the sole entry in options; every other key comes back as -1 and is
            // discarded together with its value, nested objects included.
            when (reader.selectName(options)) {
                0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CameraLiveStreamTrait.ExtendWebRTCStreamResponse(
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: CameraLiveStreamTrait.ExtendWebRTCStreamResponse?) {
        // A null response is rejected here; writing a nullable one needs the nullSafe wrapper
        // named in the message.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, response.results)
        writer.endObject()
    }
}
