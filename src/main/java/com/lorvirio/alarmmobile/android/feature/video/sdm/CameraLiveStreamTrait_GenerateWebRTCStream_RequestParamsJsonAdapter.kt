/*
 * Converts the request parameters for generating a WebRTC stream, an object holding a single
 * required offerSdp string, to and from GenerateWebRTCStream.RequestParams. fromJson scans the
 * object, keeps offerSdp and skips everything else, then fails if offerSdp never appeared. toJson
 * writes back just that one member.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_GenerateWebRTCStream_RequestParamsJsonAdapter(moshi: Moshi) : JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams>() {
    /**
     * selectName yields 0 for "offerSdp" and -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offerSdp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "offerSdp")
    override fun toString(): String {
        // 78 = 21 for "GeneratedJsonAdapter(" + 56 for the type name + 1 for ")".
        val result: String = buildString(78) {
            append("GeneratedJsonAdapter(")
            append("CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams")
            append(')')
        }
        return result
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams {
        var offerSdp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null offerSdp fails at once with a JsonDataException, while an absent one
                    // fails only at the check after the object closes.
                    offerSdp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerSdp", "offerSdp", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with offerSdp still null and throws here.
        var _offerSdp: String = offerSdp ?: throw Util.missingProperty("offerSdp", "offerSdp", reader)
        return CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams(
        offerSdp = _offerSdp
        )
    }

    override fun toJson(writer: JsonWriter, CameraLiveStreamTrait_GenerateWebRTCStream_RequestParams: CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams?) {
        if (CameraLiveStreamTrait_GenerateWebRTCStream_RequestParams == null) {
            // The null check comes before beginObject, so nothing is written to the writer when
            // the value is null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offerSdp")
        stringAdapter.toJson(writer, CameraLiveStreamTrait_GenerateWebRTCStream_RequestParams.offerSdp)
        writer.endObject()
    }
}
