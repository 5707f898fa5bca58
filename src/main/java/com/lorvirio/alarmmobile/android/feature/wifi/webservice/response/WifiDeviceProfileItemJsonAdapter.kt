/*
 * Converts WifiDeviceProfileItem to and from a JSON object with the keys ProfileId, Name, IsPaused
 * and Devices, using Moshi. fromJson matches each key by its position in options and hands the
 * value to the matching child adapter. It also clears one bit in a mask for each key it reads.
 * toJson writes all four keys in a fixed order. When any key is missing, the item is built through
 * a reflected constructor that receives the mask; that constructor is looked up once and cached in
 * constructorRef.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WifiDeviceProfileItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WifiDeviceProfileItem>() {
    /**
     * selectName returns an index into this list, so the order here fixes the branches 0 to 3 in
     * fromJson and the mask bit each one clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ProfileId",
        "Name", "IsPaused", "Devices")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "profileId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isPaused")

    /**
     * The element type comes from Types.newParameterizedType, and the list itself may be null, so
     * a JSON null for Devices is accepted.
     */
    private val nullableListOfWifiDeviceItemAdapter: JsonAdapter<List<WifiDeviceItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WifiDeviceItem::class.java),
        emptySet(), "devices")

    /**
     * Volatile makes a constructor cached on one thread visible to others; if two threads race,
     * both look it up and the result is the same.
     */
    @Volatile
    private var constructorRef: Constructor<WifiDeviceProfileItem>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("WifiDeviceProfileItem").append(')')
    }

    override fun fromJson(reader: JsonReader): WifiDeviceProfileItem {
        var profileId: String? = null
        var name: String? = null
        // Starts as false, not null, because reflection cannot pass null to the primitive boolean
        // parameter when IsPaused is absent; the mask decides whether this value is used.
        var isPaused: Boolean? = false
        var devices: List<WifiDeviceItem>? = null
        // Every bit starts set, and reading a key clears its bit: ProfileId bit 0, Name bit 1,
        // IsPaused bit 2, Devices bit 3.
        var mask: Int = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws through Util.unexpectedNull,
                    // which names both the property and its JSON key.
                    profileId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("profileId", "ProfileId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("name", "Name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    isPaused = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isPaused", "IsPaused", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // A null here is kept as is, but the key still counts as read.
                    devices = nullableListOfWifiDeviceItemAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON without Devices leaves bit 3 set, so the mask is 0xfffffff8 and the
        // reflective branch runs. With all four keys the mask is exactly 0xfffffff0.
        return if (mask == 0xfffffff0.toInt()) {
            // Every property was read, so the constructor can be called directly.
            WifiDeviceProfileItem(
                profileId = profileId as String,
                name = name as String,
                isPaused = isPaused as Boolean,
                devices = devices
            )
        } else {
            // Reflection is necessary to handle optional properties and their default values.
            val localConstructor: Constructor<WifiDeviceProfileItem> =
                this.constructorRef ?: WifiDeviceProfileItem::class.java.getDeclaredConstructor(String::class.java,String::class.java,Boolean::class.javaPrimitiveType,
                        List::class.java,Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                profileId, name, isPaused, devices,
                mask,null
            )
        }
    }

        override fun toJson(writer: JsonWriter, value_: WifiDeviceProfileItem?) {
        // This adapter only writes non-null items; nullSafe() handles nulls outside it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ProfileId")
        stringAdapter.toJson(writer, value_.profileId)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("IsPaused")
        booleanAdapter.toJson(writer, value_.isPaused)
        writer.name("Devices")
        nullableListOfWifiDeviceItemAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }
}
