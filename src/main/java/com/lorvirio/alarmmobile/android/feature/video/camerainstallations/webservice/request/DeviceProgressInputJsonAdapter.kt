/*
 * Converts DeviceProgressInput to and from JSON with Moshi. fromJson reads an object field by
 * field, matches each name against a prebuilt options table, and builds the data class only after
 * endObject. toJson writes the four fields in a fixed order. A string adapter and a boolean
 * adapter, both taken from the Moshi instance at construction, handle the values.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [DeviceProgressInput].
 *
 * This class is not intended for subclassing.
 */
class DeviceProgressInputJsonAdapter constructor(
  moshi: Moshi
) : JsonAdapter<DeviceProgressInput>() {
  /**
   * The index order here is what selectName returns: 0 DeviceName, 1 Identifier, 2 ModelName, 3
   * ShouldStartInstallation. It must match the when branches in fromJson, or fields will be
   * assigned to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DeviceName", "Identifier",
      "ModelName", "ShouldStartInstallation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "deviceName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "startInstall")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DeviceProgressInput")
      append(')')
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): DeviceProgressInput {
    // Every field starts as null so that a key absent from the JSON can be told apart from one
    // that was read, and reported by missingProperty after the loop.
    var deviceName: String? = null
    var identifier: String? = null
    var modelName: String? = null
    var startInstall: Boolean? = null

    reader.beginObject()
    // Duplicate keys are not rejected, and a later value overwrites an earlier one. For example,
    // {"DeviceName":"a","DeviceName":"b"} gives deviceName "b".
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws through unexpectedNull instead of being
        // stored, because the constructor takes only non-null values.
        0 -> deviceName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("deviceName", "DeviceName", reader)
        1 -> identifier = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("identifier", "Identifier", reader)
        2 -> modelName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("modelName", "ModelName", reader)
        3 -> startInstall = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("startInstall", "ShouldStartInstallation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the four keys is missing, missingProperty is thrown. For example, an object
    // holding only DeviceName, Identifier and ModelName fails on startInstall.
    return DeviceProgressInput(
        deviceName = deviceName ?: throw Util.missingProperty("deviceName", "DeviceName", reader),
        identifier = identifier ?: throw Util.missingProperty("identifier", "Identifier", reader),
        modelName = modelName ?: throw Util.missingProperty("modelName", "ModelName", reader),
        startInstall = startInstall ?: throw Util.missingProperty("startInstall",
            "ShouldStartInstallation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceProgressInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same fixed order every time, whatever order they had in the JSON
    // that was read.
    writer.beginObject()
    writer.name("DeviceName")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("Identifier")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("ModelName")
    stringAdapter.toJson(writer, value_.modelName)
    writer.name("ShouldStartInstallation")
    booleanAdapter.toJson(writer, value_.startInstall)
    writer.endObject()
  }
}
