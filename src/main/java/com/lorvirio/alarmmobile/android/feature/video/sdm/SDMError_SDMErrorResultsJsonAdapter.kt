/*
 * Converts SDMErrorResults, the code, message and status strings of an error body, to and from
 * JSON. All three keys are required and must be non-null. They may arrive in any order, and extra
 * keys are skipped. A single String adapter from Moshi reads and writes all three, and toJson
 * always emits code, message and status in that order.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SDMError_SDMErrorResultsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SDMError.SDMErrorResults>() {
    /**
     * Indices 0, 1 and 2 from selectName map to code, message and status in this order, so this
     * list and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
		emptySet(), "code")

    override fun fromJson(reader: JsonReader): SDMError.SDMErrorResults {
        // Each local stays null until its key is read, which the missing-property checks below
        // rely on.
        var code: String? = null
        var message: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws with the field's name, and the message and
                    // status branches do the same.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                }
                -1 -> {
                    // Unknown keys lose both name and value, so the error body may carry fields
                    // this type does not model.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The first absent key, in code, message, status order, is the one reported. For example,
        // {"message":"m"} fails on code.
        return SDMError.SDMErrorResults(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, results: SDMError.SDMErrorResults?) {
        if (results == null) {
            // Writing a null value requires the nullSafe() wrapper named in the message.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, results.code)
        writer.name("message")
        stringAdapter.toJson(writer, results.message)
        writer.name("status")
        stringAdapter.toJson(writer, results.status)
        writer.endObject()
    }

    /**
     * The capacity 46 is 21 for the prefix, 24 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
			append("GeneratedJsonAdapter(").append("SDMError.SDMErrorResults").append(')')
		}
}
