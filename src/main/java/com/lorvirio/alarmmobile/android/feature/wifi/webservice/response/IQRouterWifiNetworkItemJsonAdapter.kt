/*
 * Converts between a JSON object with capitalized keys and IQRouterWifiNetworkItem through Moshi.
 * fromJson hands each key it knows to a per-type delegate adapter, skips keys it does not know,
 * and clears one bit of mask0 for each key it reads. If all 15 keys were read, it calls the
 * primary constructor directly. Otherwise it calls, by reflection, a constructor that also takes
 * that mask and a marker, and keeps that constructor in constructorRef after the first lookup.
 * toJson writes the 15 names in a fixed order, using the same delegate adapters that are built
 * once from the Moshi passed in.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterWifiNetworkItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IQRouterWifiNetworkItem>() {

    /**
     * The position of each name here is the index that selectName returns, and index n matches bit
     * 1 shl n of mask0, so adding or moving a name means changing the matching when branch and
     * mask bit too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "DevicePanelType", "Ssid", "Password", "Channel", "Frequency", "NetworkGroup", "NetworkType",
        "SecondaryNetworkType", "Encryption", "IsEnabled", "CanBeDisabled", "IsVisible", "IsManaged", "Clients"
    )

    /**
     * Expects the reader to be at the start of an object. If a key appears twice, the later value
     * replaces the earlier one, and its bit is cleared both times.
     */
    override fun fromJson(reader: JsonReader): IQRouterWifiNetworkItem {
        reader.beginObject()
        // A bit stays set while its field is absent, so the default constructor fills that field in
        var mask0 = -1
        var id: String? = null
        var devicePanelType: Int? = null
        var ssid: String? = null
        var password: String? = null
        var channel: Int? = null
        var frequency: String? = null
        var networkGroup: Int? = null
        var networkType: Int? = null
        var secondaryNetworkType: Int? = null
        var encryption: Int? = null
        var isEnabled: Boolean? = null
        var canBeDisabled: Boolean? = null
        var isVisible: Boolean? = null
        var isManaged: Boolean? = null
        var wifiClients: List<IQRouterWifiClientItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so extra fields from the server
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Only an explicit null Id is rejected here, with a JsonDataException that
                    // names both id and Id. A missing Id leaves bit 0 set and id null, and goes
                    // down the reflective path.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null still counts as present: the bit is cleared, so the null is
                    // passed on rather than replaced by the property's default.
                    devicePanelType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    ssid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    channel = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    frequency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    networkGroup = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    networkType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    secondaryNetworkType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    encryption = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    isEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    canBeDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    isVisible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isManaged = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    wifiClients = nullableListOfIQRouterWifiClientItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 14 stand for the 15 keys, which together make 0x7FFF, so -1 with all of them
        // cleared is 0xFFFF8000. If only Ssid is missing, bit 2 stays set, mask0 is 0xFFFF8004,
        // and the test fails.
        if (mask0 == 0xffff8000.toInt()) {
            // Here every key was read, so id cannot be null: branch 0 ran, and a null there would
            // have thrown.
            return IQRouterWifiNetworkItem(
                id = id as String,
                devicePanelType = devicePanelType,
                ssid = ssid,
                password = password,
                channel = channel,
                frequency = frequency,
                networkGroup = networkGroup,
                networkType = networkType,
                secondaryNetworkType = secondaryNetworkType,
                encryption = encryption,
                isEnabled = isEnabled,
                canBeDisabled = canBeDisabled,
                isVisible = isVisible,
                isManaged = isManaged,
                wifiClients = wifiClients
            )
        }
        // The parameter list is the 15 property types, then an int for the mask, then the marker
        // type. If the data class's constructor does not match this list, getDeclaredConstructor
        // throws NoSuchMethodException.
        val localConstructor: Constructor<IQRouterWifiNetworkItem> = this.constructorRef
            ?: IQRouterWifiNetworkItem::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each bit still set in mask0 tells the constructor to use that property's default value
        // instead of the argument passed. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id, devicePanelType, ssid, password, channel, frequency, networkGroup, networkType,
            secondaryNetworkType, encryption, isEnabled, canBeDisabled, isVisible, isManaged, wifiClients,
            mask0, null
        )
    }

    /**
     * A null value throws, so callers that need to write nulls must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: IQRouterWifiNetworkItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // These names match options exactly, so a value that is written out can be read back into
        // the same fields.
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("DevicePanelType")
        nullableIntAdapter.toJson(writer, value.devicePanelType)
        writer.name("Ssid")
        nullableStringAdapter.toJson(writer, value.ssid)
        writer.name("Password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("Channel")
        nullableIntAdapter.toJson(writer, value.channel)
        writer.name("Frequency")
        nullableStringAdapter.toJson(writer, value.frequency)
        writer.name("NetworkGroup")
        nullableIntAdapter.toJson(writer, value.networkGroup)
        writer.name("NetworkType")
        nullableIntAdapter.toJson(writer, value.networkType)
        writer.name("SecondaryNetworkType")
        nullableIntAdapter.toJson(writer, value.secondaryNetworkType)
        writer.name("Encryption")
        nullableIntAdapter.toJson(writer, value.encryption)
        writer.name("IsEnabled")
        nullableBooleanAdapter.toJson(writer, value.isEnabled)
        writer.name("CanBeDisabled")
        nullableBooleanAdapter.toJson(writer, value.canBeDisabled)
        writer.name("IsVisible")
        nullableBooleanAdapter.toJson(writer, value.isVisible)
        writer.name("IsManaged")
        nullableBooleanAdapter.toJson(writer, value.isManaged)
        writer.name("Clients")
        nullableListOfIQRouterWifiClientItemAdapter.toJson(
            writer,
            value.wifiClients
        )
        writer.endObject()
    }


    /**
     * Volatile makes a constructor cached by one thread visible to others. Two threads calling at
     * the same time on first use may both do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IQRouterWifiNetworkItem>? = null

    /**
     * The last argument is the property name that Moshi uses in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")

    /**
     * javaObjectType gives the boxed Integer, so JSON null is accepted. All seven Int? properties
     * share this one adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "devicePanelType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "ssid")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf(), "isEnabled")

    /**
     * The parameterized List type makes Moshi parse each element with the adapter for
     * IQRouterWifiClientItem.
     */
    private val nullableListOfIQRouterWifiClientItemAdapter: JsonAdapter<List<IQRouterWifiClientItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, IQRouterWifiClientItem::class.java), setOf(), "wifiClients")

    /**
     * 45 is only the starting capacity of the builder, and the string grows past it if needed.
     */
    override fun toString(): String {
        val STRING_SIZE = 45

        return StringBuilder(STRING_SIZE).run {
            append("GeneratedJsonAdapter(")
            append("IQRouterWifiNetworkItem")
            append(')')
            toString()
        }
    }
}
