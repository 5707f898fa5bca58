/*
 * Converts PushGeoDevice to and from a JSON object keyed DeviceId, DeviceName and DeviceType.
 * fromJson accepts the keys in any order, skips unknown ones, rejects explicit nulls and uses a
 * bit mask to record whether DeviceType was present. If it was present, the primary constructor is
 * called directly. If not, a cached reflective constructor applies the class default for
 * deviceType. toJson always writes all three keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PushGeoDeviceJsonAdapter(moshi : Moshi) : JsonAdapter<PushGeoDevice>() {
    /**
     * Option indices 0, 1 and 2 match the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("DeviceId", "DeviceName", "DeviceType")
    /**
     * One String adapter serves both deviceId and deviceName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "deviceType")

    /**
     * Volatile so a constructor cached by one thread is visible to the others; if two threads
     * race, each just looks it up once.
     */
    @Volatile
    private var constructorRef: Constructor<PushGeoDevice>? = null

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("PushGeoDevice").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PushGeoDevice? {
        var deviceId: String? = null
        var deviceName: String? = null
        var deviceType: Int? = 0
        // All bits start set; bit 2 (value 4) is cleared only when DeviceType is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                1 -> deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName", "DeviceName", reader)
                2 -> {
                    deviceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "DeviceType", reader)
                    // Example: -1 and the inverse of 4 gives 0xfffffffb.
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // Matches only when DeviceType was read, so all three values came from the JSON.
        if (mask0 == 0xfffffffb.toInt()) {
            return PushGeoDevice(
                deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
                deviceName ?: throw Util.missingProperty("deviceName", "DeviceName", reader),
                deviceType as Int
            )
        } else {
            val localConstructorRef = this.constructorRef
            val constructor: Constructor<PushGeoDevice>
            if (localConstructorRef == null) {
                // This Kotlin default-filling constructor takes the three fields, then the mask
                // and a marker; a set bit 2 makes it use the declared default for deviceType.
                constructor = PushGeoDevice::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            } else {
                constructor = localConstructorRef
            }
            // The deviceType passed here is ignored in favour of the default, because its mask bit
            // is still set; a missing DeviceId or DeviceName throws instead.
            return constructor.newInstance(
                deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
                deviceName ?: throw Util.missingProperty("deviceName", "DeviceName", reader),
                deviceType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, device: PushGeoDevice?) {
        if (device == null) {
            // A null can only be written if the adapter is wrapped with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        stringAdapter.toJson(writer, device.deviceId)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, device.deviceName)
        writer.name("DeviceType")
        intAdapter.toJson(writer, device.deviceType)
        writer.endObject()
    }
}
