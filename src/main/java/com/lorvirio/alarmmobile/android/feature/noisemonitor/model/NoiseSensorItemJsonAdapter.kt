/*
 * Converts NoiseSensorItem to and from JSON objects keyed by the model's PascalCase names.
 * fromJson accepts the keys in any order and records the ones it sees in a bitmask. When all five
 * arrive it calls the primary constructor; otherwise it calls a defaults-aware constructor found
 * by reflection and cached. toJson always writes all five fields in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoiseSensorItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoiseSensorItem>() {

    /**
     * Cached on first use. Concurrent first calls may each look it up, and the one stored last is
     * kept; either works the same.
     */
    @Volatile
    private var constructorRef: Constructor<NoiseSensorItem>? = null

    /**
     * The index of each name here must match its branch in fromJson's when and its bit in mask0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("CustomerId", "DeviceId", "DeviceName", "SensorState", "LastActivatedDateUTC")

    /**
     * One Int adapter serves customerId, deviceId and sensorState, and one String adapter serves
     * both string fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "customerId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): NoiseSensorItem {
        // Each bit still set marks a property that was absent and needs its default value
        var mask0 = -1
        // These zeros and nulls are placeholders. For any property never read, the constructor's
        // default replaces them.
        var customerId: Int? = 0
        var deviceId: Int? = 0
        var name: String? = null
        var sensorState: Int? = 0
        var lastActivatedDateUtc: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default. A
                    // repeated key overwrites the earlier value.
                    customerId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    deviceId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "DeviceName", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    sensorState = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sensorState", "SensorState", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    lastActivatedDateUtc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastActivatedDateUtc", "LastActivatedDateUTC", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()

        // Five clear bits mean every key was read: -1 with bits 0 to 4 cleared is 0xFFFFFFE0. If
        // only DeviceName is missing, mask0 is 0xFFFFFFE4, bit 2 stays set, and the else path
        // runs.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return NoiseSensorItem(customerId!!, deviceId!!, name as String, sensorState!!, lastActivatedDateUtc as String)
        }
        // Looks up the constructor that takes the five values, the Int mask and the marker. Each
        // set bit in the mask makes it use that property's default.
        val localConstructor = this.constructorRef ?: NoiseSensorItem::class.java.getDeclaredConstructor(
            Int::class.java, Int::class.java, String::class.java,
            Int::class.java, String::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only distinguishes this
        // constructor's signature.
        return localConstructor.newInstance(customerId, deviceId, name, sensorState, lastActivatedDateUtc, mask0, null)
    }

    override fun toJson(writer: JsonWriter, item: NoiseSensorItem?) {
        // A null item is rejected here, so nullable values need a nullSafe wrapper.
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CustomerId")
        this.intAdapter.toJson(writer, item.customerId)
        writer.name("DeviceId")
        this.intAdapter.toJson(writer, item.deviceId)
        writer.name("DeviceName")
        this.stringAdapter.toJson(writer, item.name)
        writer.name("SensorState")
        this.intAdapter.toJson(writer, item.sensorState)
        writer.name("LastActivatedDateUTC")
        this.stringAdapter.toJson(writer, item.lastActivatedDateUtc)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NoiseSensorItem)"
}
