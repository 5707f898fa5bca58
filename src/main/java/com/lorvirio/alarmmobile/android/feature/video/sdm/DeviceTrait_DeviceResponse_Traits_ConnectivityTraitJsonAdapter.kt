/*
 * Reads and writes the ConnectivityTrait object, whose one required string field is "status". The
 * string is passed through unchanged with no check of its contents, so any text the service sends
 * becomes the status value.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTrait_DeviceResponse_Traits_ConnectivityTraitJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceResponse.Traits.ConnectivityTrait>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "status")

  override fun toString(): String = buildString(73) { append("GeneratedJsonAdapter(").append("DeviceTrait.DeviceResponse.Traits.ConnectivityTrait").append(')') }

  override fun fromJson(reader: JsonReader): DeviceResponse.Traits.ConnectivityTrait {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null status fails at once; a repeated "status" key keeps the last value read.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          reader.skipName()
          // Both the name and its value must be consumed so the reader stays aligned at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} this throws because status was never assigned.
    return DeviceResponse.Traits.ConnectivityTrait(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceResponse.Traits.ConnectivityTrait?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
