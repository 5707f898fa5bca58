/*
 * Converts PermissionItem to and from a JSON object with two integer members, PermissionId and
 * PermissionValue, using Moshi. fromJson records which members it read in a bit mask and picks a
 * constructor from that mask, caching the reflective one in constructorRef across calls. toJson
 * always writes both members in the same fixed order. Apart from that cache the adapter keeps no
 * state between calls, so one instance can serve many reads and writes.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class PermissionItemJsonAdapter(moshi: Moshi) : JsonAdapter<PermissionItem>() {
    /**
     * Index order matters: selectName returns 0 for PermissionId and 1 for PermissionValue, and
     * the when branches below rely on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PermissionId", "PermissionValue")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
            "permissionEnumValue")

    /**
     * Looked up lazily on the first read that lacks a member; two threads may both do the lookup,
     * which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<PermissionItem>? = null

    override fun toString(): String = buildString(36) {
    		append("GeneratedJsonAdapter(").append("PermissionItem").append(')')
    	}

    override fun fromJson(reader: JsonReader): PermissionItem {
        // Zero is only a placeholder; when a member is absent its mask bit stays set and the
        // constructor call below uses the parameter's declared default instead.
        var permissionEnumValue: Int? = 0
        var permissionValueEnumValue: Int? = 0
        // Starts with every bit set; bit 0 stands for PermissionId and bit 1 for PermissionValue,
        // and each bit is cleared when its member is read. A repeated member overwrites the value
        // and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to the default.
                    permissionEnumValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissionEnumValue",
                                "PermissionId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    permissionValueEnumValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissionValueEnumValue",
                                "PermissionValue", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc. Example: with only PermissionId present, mask0 ends
        // at 0xfffffffe, bit 1 is still set and the else branch runs.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PermissionItem(
                permissionEnumValue = permissionEnumValue!!,
                permissionValueEnumValue = permissionValueEnumValue!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PermissionItem> = this.constructorRef ?:
                    PermissionItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(permissionEnumValue, permissionValueEnumValue, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PermissionItem?) {
        if (value_ == null) {
            // Null is refused here, so nullable values have to be handled by wrapping the adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PermissionId")
        intAdapter.toJson(writer, value_.permissionEnumValue)
        writer.name("PermissionValue")
        intAdapter.toJson(writer, value_.permissionValueEnumValue)
        writer.endObject()
    }
}
