/*
 * Converts CustomerPermissionItem to and from JSON objects with Moshi, using PascalCase keys such
 * as CustomerId and PermissionItems. fromJson reads each known key through the per-type adapters
 * held in fields and skips unknown keys. It also records in a bitmask which of four tracked
 * properties (customerId, customerToken, distanceUnit, permissionsLoaded) appeared. If all four
 * appeared it calls the primary constructor. Otherwise it calls Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef, passing the mask so that the
 * absent ones take their defaults. toJson writes all nine keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerPermissionItemJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerPermissionItem>() {
    @Volatile
    private var constructorRef: Constructor<CustomerPermissionItem>? = null

    /**
     * selectName returns the position of the matched key in this list, so this order must match
     * branches 0 to 8 in fromJson; a key that differs in case counts as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CustomerId", "UnitDescription", "UnitTimeZone",
            "PermissionItems", "CustomerToken", "DistanceUnit", "PermissionsLoaded", "IsCommercial", "CustomData")

    /**
     * Shared by CustomerId and DistanceUnit for both reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "customerId")

    /**
     * Shared by UnitDescription and UnitTimeZone; it does not accept null, so a JSON null for
     * either key makes fromJson throw unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "unitDescription")

    private val listOfPermissionItemAdapter: JsonAdapter<List<PermissionItem>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, PermissionItem::class.java),
                    emptySet(), "permissions")

    /**
     * Only CustomerToken uses the nullable adapter, so it is the one key where an explicit JSON
     * null is accepted and kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "customerToken")

    /**
     * Shared by PermissionsLoaded and IsCommercial.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "permissionsLoaded")

    private val listOfCustomDataAdapter: JsonAdapter<List<CustomData>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, CustomData::class.java),
                    emptySet(), "customData")

    override fun toString(): String = "GeneratedJsonAdapter(CustomerPermissionItem)"

    override fun fromJson(reader: JsonReader): CustomerPermissionItem {
        var customerId: Int? = 0
        var unitDescription: String? = null
        var zoneInfoTimeZone: String? = null
        var permissions: List<PermissionItem>? = null
        var customerToken: String? = null
        var distanceUnit: Int? = 0
        var permissionsLoaded: Boolean? = false
        var isCommercial: Boolean? = null
        var customData: List<CustomData>? = null
        // Starts with every bit set. Bits 0, 4, 5 and 6 match the constructor positions of
        // customerId, customerToken, distanceUnit and permissionsLoaded, and each is cleared when
        // its key is read. With all four read, -1 loses 0x01, 0x10, 0x20 and 0x40, which leaves
        // 0xffffff8e, the value tested after the loop.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key's name and value are both consumed, so parsing moves on to
                    // the next key instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required key throws unexpectedNull here, while an absent
                    // key is caught after the loop by missingProperty.
                    customerId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                // This key has no mask bit, and neither do PermissionItems, IsCommercial or
                // CustomData; if such a key is absent its variable stays null and either
                // constructor call throws missingProperty.
                1 -> unitDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unitDescription", "UnitDescription", reader)
                2 -> zoneInfoTimeZone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoneInfoTimeZone", "UnitTimeZone", reader)
                3 -> permissions = listOfPermissionItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("permissions", "PermissionItems", reader)
                4 -> {
                    // There is no null check here, so an explicit null still clears the bit and
                    // the property becomes null instead of taking its default.
                    customerToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    distanceUnit = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("distanceUnit", "DistanceUnit", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    permissionsLoaded = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("permissionsLoaded", "PermissionsLoaded", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> isCommercial = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCommercial", "IsCommercial", reader)
                8 -> customData = listOfCustomDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customData", "CustomData", reader)
            }
        }
        reader.endObject()
        // All properties with defaults were present, so the primary constructor can be used directly
        return if (mask0 == 0xffffff8e.toInt()) {
            CustomerPermissionItem(
                    customerId = customerId as Int,
                    unitDescription = unitDescription
                            ?: throw Util.missingProperty("unitDescription", "UnitDescription", reader),
                    zoneInfoTimeZone = zoneInfoTimeZone
                            ?: throw Util.missingProperty("zoneInfoTimeZone", "UnitTimeZone", reader),
                    permissions = permissions
                            ?: throw Util.missingProperty("permissions", "PermissionItems", reader),
                    customerToken = customerToken,
                    distanceUnit = distanceUnit as Int,
                    permissionsLoaded = permissionsLoaded as Boolean,
                    isCommercial = isCommercial
                            ?: throw Util.missingProperty("isCommercial", "IsCommercial", reader),
                    customData = customData
                            ?: throw Util.missingProperty("customData", "CustomData", reader)
            )
        } else {
            // Reached when at least one tracked key was absent; for example, JSON lacking only
            // DistanceUnit leaves bit 5 set, giving mask 0xffffffae. The parameter list is the
            // nine property types plus an Int mask and a marker, which is the shape of Kotlin's
            // default-argument constructor.
            val localConstructor: Constructor<CustomerPermissionItem> = this.constructorRef
                    ?: CustomerPermissionItem::class.java.getDeclaredConstructor(
                            Integer.TYPE,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            String::class.java,
                            Integer.TYPE,
                            java.lang.Boolean.TYPE,
                            java.lang.Boolean.TYPE,
                            List::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // For each parameter whose bit is still set in mask0, the constructor uses its own
            // default and ignores the argument in that slot; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                    customerId,
                    unitDescription
                            ?: throw Util.missingProperty("unitDescription", "UnitDescription", reader),
                    zoneInfoTimeZone
                            ?: throw Util.missingProperty("zoneInfoTimeZone", "UnitTimeZone", reader),
                    permissions
                            ?: throw Util.missingProperty("permissions", "PermissionItems", reader),
                    customerToken,
                    distanceUnit,
                    permissionsLoaded,
                    isCommercial
                            ?: throw Util.missingProperty("isCommercial", "IsCommercial", reader),
                    customData
                            ?: throw Util.missingProperty("customData", "CustomData", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, item: CustomerPermissionItem?) {
        // A null item is rejected instead of being written as JSON null.
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list and through the same shared
        // adapters, so fromJson can read this output back.
        writer.beginObject()
        writer.name("CustomerId")
        intAdapter.toJson(writer, item.customerId)
        writer.name("UnitDescription")
        stringAdapter.toJson(writer, item.unitDescription)
        writer.name("UnitTimeZone")
        stringAdapter.toJson(writer, item.zoneInfoTimeZone)
        writer.name("PermissionItems")
        listOfPermissionItemAdapter.toJson(writer, item.permissions)
        writer.name("CustomerToken")
        nullableStringAdapter.toJson(writer, item.customerToken)
        writer.name("DistanceUnit")
        intAdapter.toJson(writer, item.distanceUnit)
        writer.name("PermissionsLoaded")
        booleanAdapter.toJson(writer, item.permissionsLoaded)
        writer.name("IsCommercial")
        booleanAdapter.toJson(writer, item.isCommercial)
        writer.name("CustomData")
        listOfCustomDataAdapter.toJson(writer, item.customData)
        writer.endObject()
    }
}
