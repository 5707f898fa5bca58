/*
 * Converts DeviceProgressInputsList to and from a JSON object with the single key
 * "DeviceProgressInputsList", whose value is an array of DeviceProgressInput. The array goes
 * through a Moshi list adapter, which relies on Moshi's adapter for DeviceProgressInput to handle
 * each element.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [DeviceProgressInputsList].
 *
 * This class is not intended for subclassing.
 */
class DeviceProgressInputsListJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<DeviceProgressInputsList>() {
  /**
   * With only one name in the table, selectName returns 0 for that key and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DeviceProgressInputsList")

  private val listOfDeviceProgressInputAdapter: JsonAdapter<List<DeviceProgressInput>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceProgressInput::class.java),
      emptySet(), "inputList")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DeviceProgressInputsList")
      append(')')
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): DeviceProgressInputsList {
    var inputList: List<DeviceProgressInput>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and gives an empty inputList. Only a JSON null or a missing
        // key throws.
        0 -> inputList = listOfDeviceProgressInputAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("inputList", "DeviceProgressInputsList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceProgressInputsList(
        inputList = inputList ?: throw Util.missingProperty("inputList",
            "DeviceProgressInputsList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceProgressInputsList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DeviceProgressInputsList")
    // The list is written as a JSON array, with each element going through the DeviceProgressInput
    // adapter. For example, the output is {"DeviceProgressInputsList":[{"DeviceName":...}]}.
    listOfDeviceProgressInputAdapter.toJson(writer, value_.inputList)
    writer.endObject()
  }
}
