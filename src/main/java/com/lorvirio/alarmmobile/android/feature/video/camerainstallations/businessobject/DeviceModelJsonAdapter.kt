/*
 * Converts a DeviceModel to and from a JSON object whose keys are capitalized, such as ModelName
 * and MacAddress. Reading gathers each recognised key into a local nullable variable and skips
 * unknown keys. It builds the DeviceModel only after the object closes, and fails if a required
 * key is absent. Writing emits all seven keys in one fixed order. In both directions, value
 * encoding goes to the adapters that the constructor obtains from Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceModel>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson match on
     * those positions, so reordering keys means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ModelName", "ImageUrl", "CanInstall", "CantInstallReason",
        "InstallMethodsGroupProperties", "PreInstallationSteps", "MacAddress"
    )

    /**
     * Reused for both ModelName and ImageUrl, in reading and in writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "modelName"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "canInstall"
    )

    /**
     * Used for CantInstallReason and MacAddress; fromJson keeps its null result instead of
     * throwing, so those two fields may stay null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "cantInstallReason"
    )

    /**
     * The JSON key is InstallMethodsGroupProperties while the DeviceModel property is
     * installMethodGroup, so a change to either name must be matched in options, fromJson and
     * toJson.
     */
    private val listOfInstallMethodsGroupPropertiesAdapter:
            JsonAdapter<List<InstallMethodsGroupProperties>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            InstallMethodsGroupProperties::class.java), emptySet(), "installMethodGroup")

    private val listOfPreInstallationStepAdapter:
            JsonAdapter<List<PreInstallationStep>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            PreInstallationStep::class.java), emptySet(), "preInstallationSteps")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DeviceModel"})"
    }

    override fun fromJson(reader: JsonReader): DeviceModel {
        reader.beginObject()
        var modelName: String? = null
        var imageUrl: String? = null
        var canInstall: Boolean? = null
        var cantInstallReason: String? = null
        var installMethodGroup: List<InstallMethodsGroupProperties>? = null
        var preInstallationSteps: List<PreInstallationStep>? = null
        var macAddress: String? = null
        // A key seen twice overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here, at the value, while a key
                // that never appears fails later in the constructor call.
                0 -> modelName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modelName", "ModelName", reader)
                1 -> imageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrl", "ImageUrl", reader)
                2 -> canInstall = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canInstall", "CanInstall",
                        reader)
                3 -> cantInstallReason = nullableStringAdapter.fromJson(reader)
                4 -> installMethodGroup = listOfInstallMethodsGroupPropertiesAdapter
                    .fromJson(reader) ?: throw Util.unexpectedNull("installMethodGroup",
                    "InstallMethodsGroupProperties", reader)
                5 -> preInstallationSteps = listOfPreInstallationStepAdapter
                    .fromJson(reader) ?: throw Util.unexpectedNull("preInstallationSteps",
                    "PreInstallationSteps", reader)
                6 -> macAddress = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // extra fields in the input are ignored rather than breaking the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so {"CanInstall":true} reports ModelName as the missing
        // property, since it is the first required key that is absent.
        return DeviceModel(
            modelName = modelName ?: throw Util.missingProperty("modelName", "ModelName", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "ImageUrl", reader),
            canInstall = canInstall ?: throw Util.missingProperty("canInstall", "CanInstall",
                reader),
            cantInstallReason = cantInstallReason,
            installMethodGroup = installMethodGroup ?: throw Util
                .missingProperty("installMethodGroup", "InstallMethodsGroupProperties",
                reader),
            preInstallationSteps = preInstallationSteps ?: throw Util
                .missingProperty("preInstallationSteps", "PreInstallationSteps",
                reader),
            macAddress = macAddress
        )
    }

    /**
     * Every key is written unconditionally, including the two optional strings, whose null values
     * are handed to nullableStringAdapter.
     */
    override fun toJson(writer: JsonWriter, value: DeviceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        writer.beginObject()
        writer.name("ModelName")
        stringAdapter.toJson(writer, value.modelName)
        writer.name("ImageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("CanInstall")
        booleanAdapter.toJson(writer, value.canInstall)
        writer.name("CantInstallReason")
        nullableStringAdapter.toJson(writer, value.cantInstallReason)
        writer.name("InstallMethodsGroupProperties")
        listOfInstallMethodsGroupPropertiesAdapter.toJson(writer, value.installMethodGroup)
        writer.name("PreInstallationSteps")
        listOfPreInstallationStepAdapter.toJson(writer, value.preInstallationSteps)
        writer.name("MacAddress")
        nullableStringAdapter.toJson(writer, value.macAddress)
        writer.endObject()
    }
}
