/*
 * Converts a RequestParams to and from a JSON object with four required keys: queryStartTime,
 * queryEndTime and manifestUrlType as strings, and pageSize as an int. None of the fields has a
 * default, so fromJson always calls the primary constructor directly and needs no mask or
 * reflection. Keys may come in any order, and unknown keys are skipped. A key whose value is an
 * explicit null fails at once with unexpectedNull. A key that never appears fails after the whole
 * object has been read, with missingProperty.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClipEventHistoryTraits_ClipEventHistoryRequest_RequestParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams>() {
  /**
   * The index of each name matches the when branches: 0 is queryStartTime, 1 is queryEndTime, 2 is
   * pageSize and 3 is manifestUrlType.
   */
  private val `options`: JsonReader.Options = JsonReader.Options.of("queryStartTime", "queryEndTime",
      "pageSize", "manifestUrlType")

  /**
   * One String adapter serves all three string fields, both when reading and when writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "queryStartTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pageSize")

  override fun fromJson(reader: JsonReader): ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams {
    // Each local stays null until its key is seen. A key that repeats simply overwrites the
    // earlier value.
    var queryStartTime: String? = null
    var queryEndTime: String? = null
    var pageSize: Int? = null
    var manifestUrlType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // queryStartTime
          queryStartTime = stringAdapter.fromJson(reader)
          if (queryStartTime == null) {
            throw Util.unexpectedNull("queryStartTime", "queryStartTime", reader)
          }
        }
        1 -> {
          // queryEndTime
          queryEndTime = stringAdapter.fromJson(reader)
          if (queryEndTime == null) {
            throw Util.unexpectedNull("queryEndTime", "queryEndTime", reader)
          }
        }
        2 -> {
          // pageSize
          pageSize = intAdapter.fromJson(reader)
          if (pageSize == null) {
            throw Util.unexpectedNull("pageSize", "pageSize", reader)
          }
        }
        3 -> {
          // manifestUrlType
          manifestUrlType = stringAdapter.fromJson(reader)
          if (manifestUrlType == null) {
            throw Util.unexpectedNull("manifestUrlType", "manifestUrlType", reader)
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
    // The elvis checks run in parameter order, so when several keys are missing, only
    // queryStartTime (or the first missing one) is named in the error.
    return ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams(
      queryStartTime = queryStartTime ?: throw Util.missingProperty("queryStartTime",
          "queryStartTime", reader),
      queryEndTime = queryEndTime ?: throw Util.missingProperty("queryEndTime", "queryEndTime",
          reader),
      pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
      manifestUrlType = manifestUrlType ?: throw Util.missingProperty("manifestUrlType",
          "manifestUrlType", reader)
    )
  }

  override
      /**
       * The output key order is always fixed, whatever order the keys had when the object was
       * read.
       */
      fun toJson(writer: JsonWriter,
      value_: ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams?) {
    // A null value throws here; use nullSafe() to allow writing null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryStartTime")
    stringAdapter.toJson(writer, value_.queryStartTime)
    writer.name("queryEndTime")
    stringAdapter.toJson(writer, value_.queryEndTime)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("manifestUrlType")
    stringAdapter.toJson(writer, value_.manifestUrlType)
    writer.endObject()
  }

  override
      fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams")
      append(')') }
}
