/*
 * Converts Wi-Fi device JSON objects to WifiDeviceItem and back with Moshi. Reading walks the
 * object once. Each key is matched against a fixed option table, its value is decoded by a shared
 * per-type adapter, and a bit in a presence mask is cleared. Once the object ends, the mask picks
 * the constructor: the plain one when all fifteen keys appeared, otherwise Kotlin's
 * default-argument constructor, found by reflection and cached. Writing emits the same fifteen
 * keys in the same order, so the names read are the names written.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only at construction, to fetch three value adapters; the only state kept
 * between parses is the cached constructor.
 */
class WifiDeviceItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WifiDeviceItem>() {
    /**
     * The key order here is the contract with fromJson: selectName returns the matched key's
     * position, so DeviceId is 0 and IsOnline is 14. Each when branch and mask bit assumes that
     * position, so inserting or reordering a key means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId",
            "Description", "Category", "ProfileID", "NodeName", "ConnectionFrequency", "Network",
            "SignalStrength", "Hostname", "MacAddress", "Manufacturer", "IpAddress",
            "LeaseTimeRemaining", "IsPaused", "IsOnline")

    /**
     * Shared by all eight String fields; the name argument is just the first of them, not the only
     * field it serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceId")

    /**
     * Shared by all five Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "category")

    /**
     * Shared by both Boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPaused")

    @Volatile
    private var constructorRef: Constructor<WifiDeviceItem>? = null

    /**
     * Gives the label GeneratedJsonAdapter(WifiDeviceItem) for logs and error messages.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("WifiDeviceItem").append(')')
    }

    override fun fromJson(reader: JsonReader): WifiDeviceItem {
        var deviceId: String? = null
        var description: String? = null
        // Primitive fields start at 0 or false only so they can be passed to the default-argument
        // constructor; while their mask bit is still set, that constructor ignores them and uses
        // the class default.
        var category: Int? = 0
        var profileID: String? = null
        var nodeName: String? = null
        var connectionFrequency: Int? = 0
        var network: Int? = 0
        // Holds the value read from the SignalStrength key.
        var netmask: Int? = 0
        var hostName: String? = null
        var macAddress: String? = null
        var manufacturer: String? = null
        var iPAddress: String? = null
        var leaseTimeRemaining: Int? = 0
        var isPaused: Boolean? = false
        var isOnline: Boolean? = false
        // The mask starts with all 32 bits set, and key n clears bit n, so bits 0 to 14 record
        // which keys were seen; a repeated key overwrites its value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws a JsonDataException naming both the property and the
                    // key, even though leaving the key out entirely is accepted and falls back to
                    // a default.
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceId", "DeviceId", reader
                        )


                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description", "Description", reader
                        )


                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    category = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                            "Category", reader)


                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    profileID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "profileID", "ProfileID", reader
                        )


                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    nodeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nodeName", "NodeName", reader
                        )


                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    connectionFrequency = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "connectionFrequency", "ConnectionFrequency", reader
                        )


                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    network = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network",
                            "Network", reader)


                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    // The SignalStrength value lands in netmask, and toJson writes netmask back
                    // under the same key.
                    netmask = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netmask",
                            "SignalStrength", reader)


                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    hostName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hostName", "Hostname", reader
                        )


                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    macAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "macAddress", "MacAddress", reader
                        )


                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "manufacturer", "Manufacturer", reader
                        )


                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    iPAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "iPAddress", "IpAddress", reader
                        )


                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    leaseTimeRemaining = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "leaseTimeRemaining", "LeaseTimeRemaining", reader
                        )


                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    isPaused = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isPaused", "IsPaused", reader
                        )


                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    isOnline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isOnline", "IsOnline", reader
                        )


                    mask0 = mask0 and 0x4000.inv()
                }

                -1 -> {
                    // Unknown keys (selectName gives -1) are dropped together with their whole
                    // value, nested objects included, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fifteen properties were present, so the primary constructor can be used directly.
        if (mask0 == 0xffff8000.toInt()) {
            // Every variable here was assigned a non-null adapter result, so the casts and the !!
            // operators all succeed.
            return WifiDeviceItem(deviceId as String, description as String, category!!,
                    profileID as String, nodeName as String, connectionFrequency!!, network!!,
                    netmask!!, hostName as String, macAddress as String, manufacturer as String,
                    iPAddress as String, leaseTimeRemaining!!, isPaused!!, isOnline!!)
        } else {
            // Example: a response without Hostname leaves bit 0x100 set, so mask0 is 0xffff8100
            // and this branch runs; the constructor then substitutes the class default for
            // hostName. Its parameters are the fifteen property types, then an Int mask, then the
            // marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WifiDeviceItem> = this.constructorRef
                    ?: WifiDeviceItem::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
            // Passes mask0 as the default mask and null for the marker slot; the null or zero
            // placeholders for missing keys are replaced by defaults before the primary
            // constructor receives them.
            return localConstructor.newInstance(
                    deviceId, description, category, profileID, nodeName, connectionFrequency,
                    network, netmask, hostName, macAddress, manufacturer, iPAddress,
                    leaseTimeRemaining, isPaused, isOnline, mask0, null
                )
        }
    }

    /**
     * Writes every property in the same key order as options, including values that equal their
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value_: WifiDeviceItem?) {
        // A null item is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() is how nulls get written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("Description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("Category")
        intAdapter.toJson(writer, value_.category)
        writer.name("ProfileID")
        stringAdapter.toJson(writer, value_.profileID)
        writer.name("NodeName")
        stringAdapter.toJson(writer, value_.nodeName)
        writer.name("ConnectionFrequency")
        intAdapter.toJson(writer, value_.connectionFrequency)
        writer.name("Network")
        intAdapter.toJson(writer, value_.network)
        writer.name("SignalStrength")
        intAdapter.toJson(writer, value_.netmask)
        writer.name("Hostname")
        stringAdapter.toJson(writer, value_.hostName)
        writer.name("MacAddress")
        stringAdapter.toJson(writer, value_.macAddress)
        writer.name("Manufacturer")
        stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("IpAddress")
        stringAdapter.toJson(writer, value_.iPAddress)
        writer.name("LeaseTimeRemaining")
        intAdapter.toJson(writer, value_.leaseTimeRemaining)
        writer.name("IsPaused")
        booleanAdapter.toJson(writer, value_.isPaused)
        writer.name("IsOnline")
        booleanAdapter.toJson(writer, value_.isOnline)
        writer.endObject()
    }
}
