/*
 * Maps the Traits object of a device response, whose keys are the dotted trait names
 * "sdm.devices.traits.Connectivity" and "sdm.devices.traits.CameraVideo", onto the connectivity
 * and cameraEnabled properties. Each key is decoded by the nested adapter for its trait type, and
 * both are optional: an absent or null key leaves the property null instead of failing. Unknown
 * trait keys are skipped, so a device reporting more traits than these two still parses.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceTrait_DeviceResponse_TraitsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceResponse.Traits>() {
  /**
   * Index order matters: selectName returns 0 for connectivity and 1 for cameraEnabled, matching
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "sdm.devices.traits.Connectivity",
      "sdm.devices.traits.CameraVideo")

  private val nullableConnectivityTraitAdapter: JsonAdapter<DeviceResponse.Traits.ConnectivityTrait?> =
      moshi.adapter<DeviceResponse.Traits.ConnectivityTrait?>(DeviceResponse.Traits.ConnectivityTrait::class.java, emptySet(), "connectivity")

  private val nullableCameraEnabledTraitAdapter: JsonAdapter<DeviceResponse.Traits.CameraEnabledTrait?> =
      moshi.adapter<DeviceResponse.Traits.CameraEnabledTrait?>(DeviceResponse.Traits.CameraEnabledTrait::class.java, emptySet(), "cameraEnabled")

  override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(").append("DeviceTrait.DeviceResponse.Traits").append(')') }

  override fun fromJson(reader: JsonReader): DeviceResponse.Traits {
    var connectivity: DeviceResponse.Traits.ConnectivityTrait? = null
    var cameraEnabled: DeviceResponse.Traits.CameraEnabledTrait? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> connectivity = nullableConnectivityTraitAdapter.fromJson(reader)
        1 -> cameraEnabled = nullableCameraEnabledTraitAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There is no missing-property check here, so an empty object {} yields Traits with both
    // properties null.
    return DeviceResponse.Traits(
        connectivity = connectivity,
        cameraEnabled = cameraEnabled
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceResponse.Traits?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are written for every value, with a null trait passed straight to its nullable
    // adapter.
    writer.name("sdm.devices.traits.Connectivity")
    nullableConnectivityTraitAdapter.toJson(writer, value_.connectivity)
    writer.name("sdm.devices.traits.CameraVideo")
    nullableCameraEnabledTraitAdapter.toJson(writer, value_.cameraEnabled)
    writer.endObject()
  }
}
