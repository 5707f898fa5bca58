/*
 * Converts a ClipEventHistoryResponse to and from a JSON object whose only known key is "results".
 * The nested object is passed to resultsAdapter, and any other keys are skipped. Reading fails if
 * "results" is null or absent. Writing emits exactly one key.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClipEventHistoryTraits_ClipEventHistoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryResponse>() {
  /**
   * There is a single name here, so selectName returns only 0 for "results" or -1 for any other
   * key.
   */
  private val `options`: JsonReader.Options = JsonReader.Options.of("results")

  private val resultsAdapter: JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryResponse.Results>
      = moshi.adapter(ClipEventHistoryTraits.ClipEventHistoryResponse.Results::class.java,
      emptySet(), "results")

  override fun fromJson(reader: JsonReader): ClipEventHistoryTraits.ClipEventHistoryResponse {
    var results: ClipEventHistoryTraits.ClipEventHistoryResponse.Results? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // results
          results = resultsAdapter.fromJson(reader)
          if (results == null) {
            throw Util.unexpectedNull("results", "results", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with results still null, so missingProperty throws.
    return ClipEventHistoryTraits.ClipEventHistoryResponse(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter,
      value_: ClipEventHistoryTraits.ClipEventHistoryResponse?) {
    // Writing a null response throws instead of emitting a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }

  override
      fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryResponse")
      append(')') }
}
