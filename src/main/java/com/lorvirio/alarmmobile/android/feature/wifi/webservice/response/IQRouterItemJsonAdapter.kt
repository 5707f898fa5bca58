/*
 * Converts between JSON objects with capitalised keys and IQRouterItem values in both directions,
 * using Moshi adapters fetched once in the constructor, one per property type. fromJson reads keys
 * in any order and matches them against options by index. It rejects nulls for non-null properties
 * and records in a bitmask which keys were seen. It then builds the item directly when all eleven
 * keys appeared, or otherwise through a cached reflective constructor that fills in the class's
 * defaults. toJson writes the eleven keys back in a fixed order, and the only mutable state is
 * that lazily cached constructor.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterItem>() {
    /**
     * Key order here fixes the indices returned by selectName, which the when branches and the
     * mask bits in fromJson rely on; inserting or reordering a key needs matching changes there
     * and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId",
            "IsController",
            "IPAddress",
            "MACAddress",
            "DeviceName",
            "PanelType",
            "StartingIP",
            "Netmask",
            "LeaseLimitSeconds",
            "PortForwardingRules",
            "StaticLeases")

    /**
     * Shared by DeviceId and PanelType; the last argument is just the first property's name, as
     * with the other shared adapters below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isController")

    /**
     * Same String type as stringAdapter; the split only marks which properties may hold null,
     * while fromJson null-checks the others explicitly.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ipAddress")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "macAddress")

    private val nullableListOfIQRouterPortForwardingRulesItemAdapter:
            JsonAdapter<List<IQRouterPortForwardingRulesItem>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, IQRouterPortForwardingRulesItem::class.java), emptySet(),
            "portForwardingRules")

    private val nullableListOfIQRouterStaticLeaseItemAdapter:
            JsonAdapter<List<IQRouterStaticLeaseItem>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, IQRouterStaticLeaseItem::class.java), emptySet(), "staticLeases")

    @Volatile
    private var constructorRef: Constructor<IQRouterItem>? = null

    override fun toString(): String {
        // 34 is the exact length of the resulting text.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("IQRouterItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): IQRouterItem {
        // deviceId, isController and panelType start at 0 or false rather than null because they
        // go to primitive parameters of the reflective constructor, which cannot take null even
        // when the mask tells it to use the default.
        var deviceId: Int? = 0
        var isController: Boolean? = false
        var ipAddress: String? = null
        var macAddress: String? = null
        var deviceName: String? = null
        var panelType: Int? = 0
        var startingIP: String? = null
        var netmask: String? = null
        var leaseLimitSeconds: String? = null
        var portForwardingRules: List<IQRouterPortForwardingRulesItem>? = null
        var staticLeases: List<IQRouterStaticLeaseItem>? = null

        reader.beginObject()
        // All 32 bits set; each recognised key clears its own bit, so a bit still set in the low
        // eleven marks a key that never appeared. A repeated key overwrites the value and clears
        // the same bit again.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = intAdapter.fromJson(reader)
                    // Unlike ipAddress or the lists, a JSON null here aborts parsing with the
                    // exception Util.unexpectedNull builds, naming both the Kotlin property and
                    // the JSON key.
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    isController = booleanAdapter.fromJson(reader)
                    if (isController == null) {
                        throw Util.unexpectedNull("isController", "IsController", reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    ipAddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    macAddress = stringAdapter.fromJson(reader)
                    if (macAddress == null) {
                        throw Util.unexpectedNull("macAddress", "MACAddress", reader)
                    }
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    deviceName = stringAdapter.fromJson(reader)
                    if (deviceName == null) {
                        throw Util.unexpectedNull("deviceName", "DeviceName", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    panelType = intAdapter.fromJson(reader)
                    if (panelType == null) {
                        throw Util.unexpectedNull("panelType", "PanelType", reader)
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    startingIP = stringAdapter.fromJson(reader)
                    if (startingIP == null) {
                        throw Util.unexpectedNull("startingIP", "StartingIP", reader)
                    }
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    netmask = stringAdapter.fromJson(reader)
                    if (netmask == null) {
                        throw Util.unexpectedNull("netmask", "Netmask", reader)
                    }
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    leaseLimitSeconds = stringAdapter.fromJson(reader)
                    if (leaseLimitSeconds == null) {
                        throw Util.unexpectedNull("leaseLimitSeconds", "LeaseLimitSeconds", reader)
                    }
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    portForwardingRules =
                            nullableListOfIQRouterPortForwardingRulesItemAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    staticLeases = nullableListOfIQRouterStaticLeaseItemAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys leave the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with bits 0x1 through 0x400 cleared, meaning all eleven keys were present
        // and the required ones already passed their null checks, so the non-null assertions below
        // cannot fail.
        if (mask == -2048) {
            // All required properties are non-null

            return IQRouterItem(deviceId = deviceId!!, isController = isController!!,
                    ipAddress = ipAddress, macAddress = macAddress!!, deviceName = deviceName!!,
                    panelType = panelType!!, startingIP = startingIP!!, netmask = netmask!!,
                    leaseLimitSeconds = leaseLimitSeconds!!, portForwardingRules = portForwardingRules,
                    staticLeases = staticLeases)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<IQRouterItem> =
                    this.constructorRef
                            ?: IQRouterItem::class.java.getDeclaredConstructor(Int::class.java, Boolean::class.java,
                                    String::class.java, String::class.java, String::class.java, Int::class.java,
                                    String::class.java, String::class.java, String::class.java,
                                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                // Caches the constructor found above, whose parameter list must
                                // match IQRouterItem's primary constructor in order, followed by
                                // the int mask and the marker, or getDeclaredConstructor throws
                                // NoSuchMethodException.
                                this.constructorRef = it
                            }

            // Example: a body without StaticLeases leaves bit 0x400 set, so mask is -2048 or 0x400
            // = -1024, and the constructor substitutes IQRouterItem's default for staticLeases
            // while taking the other ten values as read; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(deviceId, isController, ipAddress, macAddress,
                    deviceName, panelType, startingIP, netmask, leaseLimitSeconds,
                    portForwardingRules, staticLeases, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, item: IQRouterItem?) {
        // Null is rejected rather than written; callers that need a JSON null must use the
        // nullSafe wrapper.
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes all eleven keys under the same spellings as options, so output read back by
        // fromJson clears every bit of the mask unless the writer drops null values.
        writer.name("DeviceId")
        intAdapter.toJson(writer, item.deviceId)
        writer.name("IsController")
        booleanAdapter.toJson(writer, item.isController)
        writer.name("IPAddress")
        // A null ipAddress or list is passed to the writer as is, which either writes JSON null or
        // drops the key depending on its serializeNulls setting.
        nullableStringAdapter.toJson(writer, item.ipAddress)
        writer.name("MACAddress")
        stringAdapter.toJson(writer, item.macAddress)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, item.deviceName)
        writer.name("PanelType")
        intAdapter.toJson(writer, item.panelType)
        writer.name("StartingIP")
        stringAdapter.toJson(writer, item.startingIP)
        writer.name("Netmask")
        stringAdapter.toJson(writer, item.netmask)
        writer.name("LeaseLimitSeconds")
        stringAdapter.toJson(writer, item.leaseLimitSeconds)
        writer.name("PortForwardingRules")
        nullableListOfIQRouterPortForwardingRulesItemAdapter.toJson(writer, item.portForwardingRules)
        writer.name("StaticLeases")
        nullableListOfIQRouterStaticLeaseItemAdapter.toJson(writer, item.staticLeases)
        writer.endObject()
    }
}
