/*
 * Converts the parameters of a talk-back request, an object with one required mediaSessionId
 * string, to and from StartStopTalkBack.RequestParams. fromJson collects mediaSessionId while
 * skipping unknown keys and requires it once the object closes. toJson writes it back as the
 * object's only member.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_StartStopTalkBack_RequestParamsJsonAdapter(moshi: Moshi) : JsonAdapter<CameraLiveStreamTrait.StartStopTalkBack.RequestParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mediaSessionId")
    /**
     * This String adapter is the only one used, serving mediaSessionId in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mediaSessionId")
    override fun toString(): String {
        // 75 = 21 for "GeneratedJsonAdapter(" + 53 for the type name + 1 for ")".
        val result: String = buildString(75) {
            append("GeneratedJsonAdapter(")
            append("CameraLiveStreamTrait.StartStopTalkBack.RequestParams")
            append(')')
        }
        return result
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.StartStopTalkBack.RequestParams {
        var mediaSessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws immediately, and a duplicate key keeps the last
                    // value read.
                    mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSessionId", "mediaSessionId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} skips "other" and then throws here because mediaSessionId is
        // still null.
        var _mediaSessionId: String = mediaSessionId ?: throw Util.missingProperty("mediaSessionId", "mediaSessionId", reader)
        return CameraLiveStreamTrait.StartStopTalkBack.RequestParams(
        mediaSessionId = _mediaSessionId
        )
    }

    override fun toJson(writer: JsonWriter, CameraLiveStreamTrait_StartStopTalkBack_RequestParams: CameraLiveStreamTrait.StartStopTalkBack.RequestParams?) {
        if (CameraLiveStreamTrait_StartStopTalkBack_RequestParams == null) {
            // The value is checked before beginObject, so a failed call leaves the writer
            // untouched.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, CameraLiveStreamTrait_StartStopTalkBack_RequestParams.mediaSessionId)
        writer.endObject()
    }
}
