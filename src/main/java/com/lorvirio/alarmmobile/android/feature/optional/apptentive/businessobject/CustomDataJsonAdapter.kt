/*
 * Moshi adapter for CustomData that reads the three JSON fields by name, skipping unknown names
 * and rejecting nulls, and writes all three back out. fromJson records in a bit mask which fields
 * appeared. If all of them did, it calls the constructor directly. Otherwise it calls, by
 * reflection, the constructor variant that fills absent fields with their declared defaults, and
 * it caches that constructor for later calls.
 */
package com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for Moshi to convert JSON to an instance of [CustomData].
 */
@Suppress("unused")
class CustomDataJsonAdapter(moshi: Moshi) : JsonAdapter<CustomData>() {
    /**
     * The order of the options fixes the index selectName returns: 0 for Key, 1 for Type, 2 for
     * Value, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Key", "Type", "Value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * Cached defaults-aware constructor. It is volatile so a lookup done on one thread is visible
     * to others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CustomData>? = null
    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("CustomData").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): CustomData {
        var keyField: String? = null
        // The 0 is only a placeholder. If Type is absent, its mask bit stays set and the synthetic
        // constructor substitutes the default -1.
        var typeField: Int? = 0
        var valueField: String? = null
        // Each of the low three bits starts set and is cleared when its field is read: bit 0 for
        // Key, bit 1 for Type, bit 2 for Value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    keyField = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "key", "Key",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    typeField = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "Type",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    valueField = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__", "Value",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means exactly bits 0 to 2 were cleared, so all three fields were read. For
        // example, JSON holding only Key leaves 0xfffffffe and takes the reflective path.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CustomData(
                    key = keyField!!,
                    type = typeField!!,
                    value = valueField!!
            )
        }

        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?: CustomData::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        // The mask tells the synthetic constructor which arguments to replace with defaults, so
        // the null passed for an absent field is ignored. The final null fills the marker
        // parameter.
        return localConstructor.newInstance(
                keyField,
                typeField,
                valueField,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CustomData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("Type")
        intAdapter.toJson(writer, value_.type)
        writer.name("Value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
