/*
 * Parses and writes SDMError, an envelope whose one required "error" key holds an SDMErrorResults
 * object handled by the adapter from Moshi. fromJson ignores other keys and fails if "error" is
 * absent or null. toJson writes the envelope back with that single key.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SDMErrorJsonAdapter(moshi: Moshi) : JsonAdapter<SDMError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error")
    private val errorResultsAdapter: JsonAdapter<SDMError.SDMErrorResults> =
        moshi.adapter(SDMError.SDMErrorResults::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): SDMError {
        var error: SDMError.SDMErrorResults? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A later duplicate "error" key replaces the earlier one.
                    error = errorResultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                        "error", reader)
                }
                -1 -> {
                    reader.skipName()
                    // Discarding the value as well as the name keeps nested unknown content from
                    // being read as keys.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} passes through the skip branch, then throws here because error
        // stayed null.
        return SDMError(error ?: throw Util.missingProperty("error", "error", reader))
    }

    override fun toJson(writer: JsonWriter, sdmError: SDMError?) {
        if (sdmError == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        errorResultsAdapter.toJson(writer, sdmError.error)
        writer.endObject()
    }

    /**
     * The capacity 30 is 21 for the prefix, 8 for SDMError and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(30) {
		append("GeneratedJsonAdapter(").append("SDMError").append(')')
	}
}
