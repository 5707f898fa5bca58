/*
 * Converts a DeviceResponse to and from a JSON object whose single required key "traits" is
 * decoded by the Traits adapter taken from the same Moshi instance. Reading fails if "traits" is
 * absent or null, and any other key is skipped, so extra fields in a response do not break
 * parsing.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTrait_DeviceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("traits")

  private val traitsAdapter: JsonAdapter<DeviceResponse.Traits> =
      moshi.adapter<DeviceResponse.Traits>(DeviceResponse.Traits::class.java, emptySet(), "traits")

  override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("DeviceTrait.DeviceResponse").append(')') }

  override fun fromJson(reader: JsonReader): DeviceResponse {
    var traits: DeviceResponse.Traits? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "traits" and -1 for any other name; if "traits" appears twice,
      // the later value wins.
      when (reader.selectName(options)) {
        0 -> traits = traitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traits", "traits", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after the whole object is consumed, so an absent key raises missingProperty
    // instead of producing a partial object.
    return DeviceResponse(
        traits = traits ?: throw Util.missingProperty("traits", "traits", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("traits")
    traitsAdapter.toJson(writer, value_.traits)
    writer.endObject()
  }
}
