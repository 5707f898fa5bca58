/*
 * Converts AmbientCareReceiverPermissions to and from a JSON object with nine PascalCase keys
 * using Moshi. fromJson reads the keys in any order and clears one bit of an int mask for each key
 * it reads. If all nine were read, it calls the primary constructor directly. Otherwise it looks
 * up, once, a constructor that takes the mask plus a marker parameter, caches it in
 * constructorRef, and lets it fill in default values for the keys that were absent. toJson writes
 * all nine properties in a fixed order, and both directions share the three value adapters built
 * from the Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AmbientCareReceiverPermissionsJsonAdapter(moshi: Moshi) : JsonAdapter<AmbientCareReceiverPermissions>() {
    /**
     * The position of each name is the index that selectName returns. It must match the when
     * branches, where index i clears bit 1 shl i in the mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("AmbientPrimaryDeviceKey", "AmbientPrimaryDeviceDescription", "HasAcceptedDataShare",
                "HasAcceptedGPS", "HasAcceptedSteps", "GPSPermission", "StepsPermission",
                "ZoneInfoTimeZone", "CurrentOffSet")

    /**
     * One String adapter serves three properties: the device key, the description and the time
     * zone string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ambientPrimaryDeviceKey")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "dataShareAccept")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "currentOffSet")

    @Volatile
    private var constructorRef: Constructor<AmbientCareReceiverPermissions>? = null

    override fun toString(): String =
            buildString(52) {
        append("GeneratedJsonAdapter(").append("AmbientCareReceiverPermissions").append(')')
    }


    override fun fromJson(reader: JsonReader): AmbientCareReceiverPermissions {
        var dataShareAccept = false
        var gpsAccept = false
        var stepsAccept = false
        var gpsPermission = false
        var stepsPermission = false
        var currentOffSet = 0.0
        reader.beginObject()
        // The mask starts with all 32 bits set. When all nine keys are read, bits 0–8 are cleared,
        // which leaves 0xFFFFFE00, or -512.
        var mask = -1
        var ambientPrimaryDeviceKey: String? = null
        var ambientPrimaryDeviceDescription: String? = null
        var timeZoneString: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws a JsonDataException naming both the property
                    // and the JSON key. It does not fall back to a default, and the same applies
                    // in every branch below.
                    ambientPrimaryDeviceKey = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("ambientPrimaryDeviceKey",
                            "AmbientPrimaryDeviceKey", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    ambientPrimaryDeviceDescription = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("ambientPrimaryDeviceDescription",
                            "AmbientPrimaryDeviceDescription", reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    dataShareAccept = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull("dataShareAccept",
                            "HasAcceptedDataShare", reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    gpsAccept = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull("gpsAccept",
                            "HasAcceptedGPS", reader)
                    mask = mask and (8.inv())
                }

                4 -> {
                    stepsAccept = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull("stepsAccept",
                            "HasAcceptedSteps", reader)
                    mask = mask and (16.inv())
                }

                5 -> {
                    gpsPermission = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull("gpsPermission",
                            "GPSPermission", reader)
                    mask = mask and (32.inv())
                }

                6 -> {
                    stepsPermission = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull("stepsPermission",
                            "StepsPermission", reader)
                    mask = mask and (64.inv())
                }

                7 -> {
                    timeZoneString = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZoneString",
                            "ZoneInfoTimeZone", reader)
                    mask = mask and (128.inv())
                }

                8 -> {
                    currentOffSet = this.doubleAdapter.fromJson(reader) ?: throw unexpectedNull("currentOffSet",
                            "CurrentOffSet", reader)
                    mask = mask and (256.inv())
                }

                else -> {}
            }
        }

        reader.endObject()
        // The value -512 means bits 0–8 are all cleared, so each string was assigned a non-null
        // value before these casts.
        return if (mask == -512) {
            val result = AmbientCareReceiverPermissions(
                    ambientPrimaryDeviceKey as String,
                    ambientPrimaryDeviceDescription as String,
                    dataShareAccept,
                    gpsAccept,
                    stepsAccept,
                    gpsPermission,
                    stepsPermission,
                    timeZoneString as String,
                    currentOffSet)
            result
        }
        else {
            // This branch runs when at least one key was absent. For example, if only
            // CurrentOffSet is missing, bit 8 stays set and the mask is -256. The defaults
            // constructor then ignores the 0.0 placeholder and uses that parameter's default.
            var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter list is the primary constructor's parameters followed by an Int
                // mask and the marker type. It must be kept in step with any change to
                // AmbientCareReceiverPermissions' constructor.
                constructor = AmbientCareReceiverPermissions::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }

            // Absent strings are passed as null, and absent primitives as their initial values.
            // The mask tells the constructor which of these values to replace; the trailing null
            // fills the marker slot.
            constructor!!.newInstance(ambientPrimaryDeviceKey, ambientPrimaryDeviceDescription,
                    dataShareAccept, gpsAccept, stepsAccept, gpsPermission, stepsPermission,
                    timeZoneString, currentOffSet, mask, null)
        }

    }

    override fun toJson(writer: JsonWriter, permissions: AmbientCareReceiverPermissions?) {
        // A null value is rejected here. Callers that need to write null must use nullSafe().
        if (permissions == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including values that came from defaults, so output from this
        // method always takes the all-keys path in fromJson.
        writer.beginObject()
        writer.name("AmbientPrimaryDeviceKey")
        stringAdapter.toJson(writer, permissions.ambientPrimaryDeviceKey)
        writer.name("AmbientPrimaryDeviceDescription")
        stringAdapter.toJson(writer, permissions.ambientPrimaryDeviceDescription)
        writer.name("HasAcceptedDataShare")
        booleanAdapter.toJson(writer, permissions.dataShareAccept)
        writer.name("HasAcceptedGPS")
        booleanAdapter.toJson(writer, permissions.gpsAccept)
        writer.name("HasAcceptedSteps")
        booleanAdapter.toJson(writer, permissions.stepsAccept)
        writer.name("GPSPermission")
        booleanAdapter.toJson(writer, permissions.gpsPermission)
        writer.name("StepsPermission")
        booleanAdapter.toJson(writer, permissions.stepsPermission)
        writer.name("ZoneInfoTimeZone")
        stringAdapter.toJson(writer, permissions.timeZoneString)
        writer.name("CurrentOffSet")
        doubleAdapter.toJson(writer, permissions.currentOffSet)
        writer.endObject()
    }
}
