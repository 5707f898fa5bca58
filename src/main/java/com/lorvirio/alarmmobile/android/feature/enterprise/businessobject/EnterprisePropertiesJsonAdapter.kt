/*
 * Converts EnterpriseProperties to and from a JSON object whose five capitalized keys map to its
 * constructor parameters. Reading walks the object once, hands each key to a per-type adapter
 * chosen by the key's index in options, and records in a bit mask which of the two defaulted
 * fields (the boolean and the int) were seen. The two lists and the customer-id string must be
 * present and non-null. Writing emits all five keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [EnterpriseProperties]
 */
class EnterprisePropertiesJsonAdapter    constructor(moshi: Moshi) : JsonAdapter<EnterpriseProperties>() {
    /**
     * Order matters: selectName returns an index into this list, and the when branches in fromJson
     * rely on it, so 0 is SupportsEnterpriseGroups and 4 is SelectedSystemGroupMenuItems.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "SupportsEnterpriseGroups",
            "SystemGroups",
            "StandaloneUnitCustomerIds",
            "SelectedSystemGroupId",
            "SelectedSystemGroupMenuItems"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "supportsEnterpriseGroups")

    private val listOfSystemGroupAdapter: JsonAdapter<List<SystemGroup>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SystemGroup::class.java),
            emptySet(), "systemGroups")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "standaloneUnitCustomerIds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "selectedSystemGroupId")

    private val listOfSystemGroupMenuItemAdapter: JsonAdapter<List<SystemGroupMenuItem>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SystemGroupMenuItem::class.java),
            emptySet(), "systemGroupMenuItems")

    /**
     * The reflective constructor that takes a defaults mask is looked up on first need and then
     * reused; volatile makes a stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<EnterpriseProperties>? = null

    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter(")
                .append("EnterpriseProperties").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EnterpriseProperties {
        // Starting values for the two fields that have constructor defaults; if the key is never
        // read, the mask path runs and a set bit makes the constructor use its own default
        // instead.
        var supportsEnterpriseGroups: Boolean? = false
        var selectedSystemGroupId: Int? = 0
        // All bits start set; bit 0 is cleared when SupportsEnterpriseGroups is read and bit 3
        // when SelectedSystemGroupId is read, matching those parameters' positions.
        var mask0 = -1
        var systemGroupList: List<SystemGroup>? = null
        var standaloneUnitCustomerIds: String? = null
        var systemGroupMenuItemList: List<SystemGroupMenuItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws rather than falling back to the default.
                    supportsEnterpriseGroups = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportsEnterpriseGroups",
                                    "SupportsEnterpriseGroups", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> systemGroupList = listOfSystemGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemGroups",
                        "SystemGroups", reader)

                2 -> standaloneUnitCustomerIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("standaloneUnitCustomerIds",
                        "StandaloneUnitCustomerIds", reader)
                3 -> {
                    selectedSystemGroupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedSystemGroupId",
                                    "SelectedSystemGroupId", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> systemGroupMenuItemList = listOfSystemGroupMenuItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "systemGroupMenuItems",
                        "SelectedSystemGroupMenuItems",
                        reader
                )

            }
        }
        reader.endObject()
        // -1 with bits 0 and 3 cleared is -10, so both defaulted fields appeared and the plain
        // constructor takes every value directly. Example: if only SelectedSystemGroupId is
        // present, mask0 is -9 and the else branch runs.
        if (mask0 == -10) {
            return EnterpriseProperties(supportsEnterpriseGroups!!, systemGroupList
                    ?: throw Util.missingProperty("systemGroups", "SystemGroups", reader),
                    standaloneUnitCustomerIds
                            ?: throw Util.missingProperty("standaloneUnitCustomerIds",
                                    "StandaloneUnitCustomerIds", reader), selectedSystemGroupId!!,
                    systemGroupMenuItemList ?: throw Util.missingProperty("systemGroupMenuItems",
                            "SelectedSystemGroupMenuItems", reader))
        } else {
            val constructor = when (val localConstructor: Constructor<EnterpriseProperties>? =
                    constructorRef) {
                null -> {
                    // The signature is the five properties followed by the int mask and the marker
                    // type that Kotlin appends to constructors with default arguments.
                    val constructor = EnterpriseProperties::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType, List::class.java,
                            String::class.java, Int::class.javaPrimitiveType, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = constructor
                    constructor
                }
                else -> localConstructor
            }
            // The set bits left in the mask tell the constructor which defaulted parameters to
            // replace, and the trailing null fills the marker slot; absent required fields still
            // throw missingProperty.
            return constructor.newInstance(supportsEnterpriseGroups, systemGroupList
                    ?: throw Util.missingProperty("systemGroups", "SystemGroups", reader),
                    standaloneUnitCustomerIds
                            ?: throw Util.missingProperty("standaloneUnitCustomerIds",
                                    "StandaloneUnitCustomerIds", reader),
                    selectedSystemGroupId,
                    systemGroupMenuItemList
                            ?: throw Util.missingProperty("systemGroupMenuItems",
                                    "SelectedSystemGroupMenuItems", reader),
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EnterpriseProperties?) {
        // This adapter does not accept null; callers must wrap it with nullSafe() to write null
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, including ones with defaults, in the same order as options.
        writer.name("SupportsEnterpriseGroups")
        booleanAdapter.toJson(writer, value.supportsEnterpriseGroups)
        writer.name("SystemGroups")
        listOfSystemGroupAdapter.toJson(writer, value.systemGroups)
        writer.name("StandaloneUnitCustomerIds")
        stringAdapter.toJson(writer, value.standaloneUnitCustomerIds)
        writer.name("SelectedSystemGroupId")
        intAdapter.toJson(writer, value.selectedSystemGroupId)
        // The JSON key differs from the property name systemGroupMenuItems, matching the key that
        // fromJson reads.
        writer.name("SelectedSystemGroupMenuItems")
        listOfSystemGroupMenuItemAdapter.toJson(writer, value.systemGroupMenuItems)
        writer.endObject()
    }

}
