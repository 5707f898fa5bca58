/*
 * Converts between JSON objects and IQRouterPortForwardingRulesItem values for Moshi, in the same
 * shape as the router item adapter. fromJson matches the five keys by index and insists only that
 * Id is non-null. It uses a bitmask of keys seen to choose between the primary constructor and a
 * cached reflective one that applies the data class's declared defaults for absent keys. toJson
 * writes all five keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterPortForwardingRulesItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterPortForwardingRulesItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Id",
            "IPAddress",
            "InternalPort",
            "ExternalPort",
            "Protocol")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "iPAddress")

    /**
     * Int::class.javaObjectType gives the boxed Integer, so a JSON null yields a null protocol
     * instead of failing as a primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "protocol")

    @Volatile
    private var constructorRef: Constructor<IQRouterPortForwardingRulesItem>? = null

    override fun toString(): String {
        // 53 is the exact length of the result.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("IQRouterPortForwardingRulesItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): IQRouterPortForwardingRulesItem {
        // All start as null, which the reflective path accepts because none of the five property
        // parameters is primitive.
        var id: String? = null
        var iPAddress: String? = null
        var internalPort: String? = null
        var externalPort: String? = null
        var protocol: Int? = null

        reader.beginObject()
        // Bits 0x1 to 0x10 track Id, IPAddress, InternalPort, ExternalPort and Protocol in options
        // order.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // Only Id must be non-null; an explicit JSON null throws from
                    // Util.unexpectedNull, while a missing Id falls back to the declared default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "Id", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    iPAddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    internalPort = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    externalPort = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    protocol = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means all five low bits were cleared, so every key was present. Example: a rule
        // without Protocol leaves 0x10 set, giving mask -16 and the reflective path, where
        // protocol takes its declared default.
        if (mask == -32) {
            // All required properties are non-null

            return IQRouterPortForwardingRulesItem(id = id!!, iPAddress = iPAddress,
                    internalPort = internalPort, externalPort = externalPort, protocol = protocol)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<IQRouterPortForwardingRulesItem> =
                    this.constructorRef
                            ?: IQRouterPortForwardingRulesItem::class.java.getDeclaredConstructor(String::class.java,
                                    String::class.java, String::class.java, String::class.java,
                                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                // The lookup runs once per adapter; Int::class.javaObjectType
                                // matches the nullable protocol parameter and javaPrimitiveType
                                // matches the int mask before the marker.
                                this.constructorRef = it
                            }

            return localConstructor.newInstance(id, iPAddress, internalPort, externalPort, protocol,
                    mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, item: IQRouterPortForwardingRulesItem?) {
        // Rejects null like the router item adapter; a nullable rule must go through nullSafe.
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null iPAddress, port or protocol is handed to the writer as is; whether the key then
        // appears depends on its serializeNulls setting.
        writer.name("Id")
        stringAdapter.toJson(writer, item.id)
        writer.name("IPAddress")
        nullableStringAdapter.toJson(writer, item.iPAddress)
        writer.name("InternalPort")
        nullableStringAdapter.toJson(writer, item.internalPort)
        writer.name("ExternalPort")
        nullableStringAdapter.toJson(writer, item.externalPort)
        writer.name("Protocol")
        nullableIntAdapter.toJson(writer, item.protocol)
        writer.endObject()
    }
}
