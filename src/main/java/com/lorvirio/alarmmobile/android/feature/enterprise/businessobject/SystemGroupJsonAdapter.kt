/*
 * Converts between SystemGroup instances and JSON objects keyed GroupId, GroupDescription,
 * IsCommercial, UnitCustomerIds and ParentGroupId, using Moshi's Int, String and Boolean adapters.
 * fromJson reads the object in one pass and records in a bit mask which of the three defaultable
 * fields (groupId, isCommercial, parentGroupId) appeared. It then calls the primary constructor,
 * or a reflective constructor that fills the absent fields with their declared defaults. toJson
 * writes all five keys in a fixed order, and the cached reflective constructor is the only state
 * kept between calls.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemGroupJsonAdapter(moshi: Moshi) : JsonAdapter<SystemGroup>() {
    /**
     * The positions here are what selectName returns and what the when branches in fromJson match
     * on, so reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("GroupId", "GroupDescription",
        "IsCommercial", "UnitCustomerIds", "ParentGroupId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "groupId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "groupDescription")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCommercial")

    /**
     * Looked up on the first read that lacks a defaultable key and reused afterwards; volatile so
     * other threads see it, and concurrent first reads may each store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SystemGroup>? = null

    override fun fromJson(reader: JsonReader): SystemGroup {
        var groupId: Int? = 0
        var groupDescription: String? = null
        var isCommercial: Boolean? = false
        var unitCustomerIds: String? = null
        var parentGroupId: String? = null
        // All bits start set; reading a defaultable key clears its constructor position's bit: bit
        // 0 for groupId, bit 2 for isCommercial, bit 4 for parentGroupId.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    groupId = intAdapter.fromJson(reader)
                    // An explicit JSON null throws rather than counting as absent, while a
                    // repeated key simply overwrites the earlier value.
                    if (groupId == null) {
                        throw Util.unexpectedNull("groupId", "GroupId", reader)
                    }
                    mask0 = mask0 and -2
                }
                1 -> {
                    groupDescription = stringAdapter.fromJson(reader)
                    if (groupDescription == null) {
                        throw Util.unexpectedNull("groupDescription", "GroupDescription",
                            reader)
                    }
                }
                2 -> {
                    isCommercial = booleanAdapter.fromJson(reader)
                    if (isCommercial == null) {
                        throw Util.unexpectedNull("isCommercial", "IsCommercial", reader)
                    }
                    mask0 = mask0 and -5
                }
                3 -> {
                    unitCustomerIds = stringAdapter.fromJson(reader)
                    if (unitCustomerIds == null) {
                        throw Util.unexpectedNull("unitCustomerIds", "UnitCustomerIds",
                            reader)
                    }
                }
                4 -> {
                    parentGroupId = stringAdapter.fromJson(reader)
                    if (parentGroupId == null) {
                        throw Util.unexpectedNull("parentGroupId", "ParentGroupId",
                            reader)
                    }
                    mask0 = mask0 and -17
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 2 and 4 cleared is -1 - 1 - 4 - 16 = -22, so this branch runs only when
        // all three defaultable keys appeared; a missing GroupDescription or UnitCustomerIds
        // throws in either branch.
        if (mask0 == -22) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SystemGroup(
                groupId = groupId as Int,
                groupDescription = groupDescription ?: throw
                Util.missingProperty("groupDescription", "GroupDescription", reader),
                isCommercial = isCommercial as Boolean,
                unitCustomerIds = unitCustomerIds ?: throw
                Util.missingProperty("unitCustomerIds", "UnitCustomerIds", reader),
                parentGroupId = parentGroupId as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SystemGroup> = this.constructorRef ?:
                SystemGroup::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits make the constructor use declared defaults: a body without
            // IsCommercial gives -1 - 1 - 16 = -18, so isCommercial takes its default; the
            // trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                groupId,
                groupDescription ?: throw Util.missingProperty("groupDescription",
                    "GroupDescription", reader),
                isCommercial,
                unitCustomerIds ?: throw Util.missingProperty("unitCustomerIds", "UnitCustomerIds",
                    reader),
                parentGroupId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SystemGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                " values.")
        }
        // Every key is always written, so defaults applied on reading become explicit in the
        // output, and the names match options so output reads back through fromJson.
        writer.beginObject()
        writer.name("GroupId")
        intAdapter.toJson(writer, value_.groupId)
        writer.name("GroupDescription")
        stringAdapter.toJson(writer, value_.groupDescription)
        writer.name("IsCommercial")
        booleanAdapter.toJson(writer, value_.isCommercial)
        writer.name("UnitCustomerIds")
        stringAdapter.toJson(writer, value_.unitCustomerIds)
        writer.name("ParentGroupId")
        stringAdapter.toJson(writer, value_.parentGroupId)
        writer.endObject()
    }

    /**
     * Capacity 33 is the built string's length, 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SystemGroup").append(')') }
}
