/*
 * Converts CameraInstalledFromWeb to and from a JSON object with three required string fields.
 * fromJson matches each key against a fixed option list, skips unknown keys, rejects an explicit
 * null at once and rejects an absent field after the object is closed. toJson always writes all
 * three fields in a fixed order and refuses a null value.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraInstalledFromWebJsonAdapter(moshi: Moshi) : JsonAdapter<CameraInstalledFromWeb>() {
    /**
     * The positions 0, 1 and 2 in this list are the indexes that the when branches in fromJson
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceName", "deviceModel",
            "macAddress")

    /**
     * All three fields are Strings, so this one adapter is reused for each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceName")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("CameraInstalledFromWeb").append(')') }

    override fun fromJson(reader: JsonReader): CameraInstalledFromWeb {
        var deviceName: String? = null
        var deviceModel: String? = null
        var macAddress: String? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails immediately with unexpectedNull instead of being
                // treated as a missing field.
                0 -> deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "deviceName", reader)
                1 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel", "deviceModel", reader)
                2 -> macAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("macAddress", "macAddress", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown key and its whole value, including nested objects, are
                    // consumed so the loop can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field never seen now raises missingProperty; for example
        // {"deviceName":"a","deviceModel":"b"} fails on macAddress.
        return CameraInstalledFromWeb(
                deviceName = deviceName ?: throw Util.missingProperty("deviceName", "deviceName", reader),
                deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "deviceModel", reader),
                macAddress = macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, web: CameraInstalledFromWeb?) {
        // Only non-null values are accepted here.
        if (web == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceName")
        stringAdapter.toJson(writer, web.deviceName)
        writer.name("deviceModel")
        stringAdapter.toJson(writer, web.deviceModel)
        writer.name("macAddress")
        stringAdapter.toJson(writer, web.macAddress)
        writer.endObject()
    }
}
