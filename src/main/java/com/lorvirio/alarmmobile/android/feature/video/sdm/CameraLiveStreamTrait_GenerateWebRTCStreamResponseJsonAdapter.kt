/*
 * Converts a WebRTC stream response, a JSON object with one required "results" member, to and from
 * GenerateWebRTCStreamResponse. Reading walks the object once and hands the nested value to the
 * Results adapter that Moshi supplied at construction. Other names are skipped, and the check that
 * "results" was present runs only after the object closes. Writing emits "results" through the
 * same nested adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_GenerateWebRTCStreamResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStreamResponse>() {
    /**
     * selectName returns 0 for "results" and -1 for any name outside this table, which drives the
     * when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results")
    private val resultsAdapter: JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results> = moshi.adapter(CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results::class.java, emptySet(), "results")
    override fun toString(): String {
        // Capacity 72 is the exact result length: 21 for "GeneratedJsonAdapter(", 50 for the type
        // name and 1 for ")".
        val result: String = buildString(72) {
            append("GeneratedJsonAdapter(")
            append("CameraLiveStreamTrait.GenerateWebRTCStreamResponse")
            append(')')
        }
        return result
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.GenerateWebRTCStreamResponse {
        var results:CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException here. If "results" appears
                    // twice, the later value replaces the earlier one.
                    results = resultsAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("results", "results", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is reported only after endObject, so the whole object has already been
        // consumed when this throws.
        var _results: CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results = results ?: throw Util.missingProperty("results", "results", reader)
        return CameraLiveStreamTrait.GenerateWebRTCStreamResponse(
        results = _results
        )
    }

    override fun toJson(writer: JsonWriter, CameraLiveStreamTrait_GenerateWebRTCStreamResponse: CameraLiveStreamTrait.GenerateWebRTCStreamResponse?) {
        if (CameraLiveStreamTrait_GenerateWebRTCStreamResponse == null) {
            // A null value is rejected rather than written as JSON null; nullSafe() wraps this
            // adapter to accept it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, CameraLiveStreamTrait_GenerateWebRTCStreamResponse.results)
        writer.endObject()
    }
}
