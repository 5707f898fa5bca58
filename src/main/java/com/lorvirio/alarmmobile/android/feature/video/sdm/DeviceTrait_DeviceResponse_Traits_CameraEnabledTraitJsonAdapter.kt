/*
 * Reads and writes the CameraEnabledTrait object, which holds one required boolean under
 * "enabled". Parsing demands that the key be present and non-null and throws otherwise, while
 * unknown keys are skipped; writing emits exactly that one key.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTrait_DeviceResponse_Traits_CameraEnabledTraitJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceResponse.Traits.CameraEnabledTrait>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "enabled")

  override fun toString(): String = buildString(74) { append("GeneratedJsonAdapter(").append("DeviceTrait.DeviceResponse.Traits.CameraEnabledTrait").append(')') }

  override fun fromJson(reader: JsonReader): DeviceResponse.Traits.CameraEnabledTrait {
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "enabled": null throws here instead of leaving the variable null, so it is
        // reported differently from a missing key.
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"other": 1} the loop skips the only name, enabled stays null and missingProperty
    // throws.
    return DeviceResponse.Traits.CameraEnabledTrait(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceResponse.Traits.CameraEnabledTrait?) {
    // Null values are rejected; callers wanting null output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
