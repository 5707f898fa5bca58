/*
 * Converts InstallingDevice objects to and from a JSON object with capitalised keys such as
 * IsInstallFinished and Progress, using Moshi. Five value adapters are obtained once from the
 * Moshi instance and shared across the ten keys. fromJson collects each recognised key into a
 * local nullable variable, then checks the required ones and builds the object. toJson writes all
 * ten keys back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstallingDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<InstallingDevice>() {
    /**
     * The position of each name here is the index selectName returns, and the numbered when
     * branches in fromJson depend on it. Inserting or reordering a name without renumbering those
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "IsInstallFinished",
        "IsInstallSuccess",
        "Progress",
        "DeviceName",
        "StatusMessage",
        "ErrorHandlingMessage",
        "CanRestartInstallation",
        "CanRetryInstallationProgress",
        "Identifier",
        "ModelName"
    )

    /**
     * One adapter per value type is shared by every field of that type. This one also serves
     * IsInstallSuccess, even though it was created with the first field's name.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isFinished"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "progress"
    )

    /**
     * Same Java class as stringAdapter; only the declared Kotlin type differs. This one feeds the
     * optional keys and lets null through, while stringAdapter feeds required keys whose null
     * result the caller rejects.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "deviceName"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "statusMessage"
    )

    /**
     * The boxed Boolean type lets the two optional flags carry null, unlike the primitive
     * booleanAdapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "canRestart"
    )

    /**
     * The capacity of 38 is the exact result length: 21 characters for the prefix, 16 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("InstallingDevice").append(')')
    }

    override fun fromJson(reader: JsonReader): InstallingDevice {
        // Each key starts as null, so after the loop a null means the key was absent, or for
        // optional keys absent or explicitly null. A key that appears twice keeps its last value.
        var isFinished: Boolean? = null
        var isSuccess: Boolean? = null
        var progress: Int? = null
        var deviceName: String? = null
        var statusMessage: String? = null
        var errorMessage: String? = null
        var canRestart: Boolean? = null
        var canRetry: Boolean? = null
        var identifier: String? = null
        var modelName: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means a key not listed in options. Both its name and its value must
                    // be consumed, or the reader would be misaligned for the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required keys reject a null result right here with unexpectedNull, which names
                // both the Kotlin property and the JSON key.
                0 -> isFinished = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isFinished",
                        "IsInstallFinished",
                        reader
                    )
                1 -> isSuccess = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isSuccess",
                        "IsInstallSuccess",
                        reader
                    )
                2 -> progress = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "progress",
                        "Progress",
                        reader
                    )
                // Optional keys accept null and leave the variable null.
                3 -> deviceName = nullableStringAdapter.fromJson(reader)
                4 -> statusMessage = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "statusMessage",
                        "StatusMessage",
                        reader
                    )
                5 -> errorMessage = nullableStringAdapter.fromJson(reader)
                6 -> canRestart = nullableBooleanAdapter.fromJson(reader)
                7 -> canRetry = nullableBooleanAdapter.fromJson(reader)
                8 -> identifier = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "identifier",
                        "Identifier",
                        reader
                    )
                9 -> modelName = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // A required variable still null here was never present in the object, which raises
        // missingProperty. For example, {"IsInstallFinished":true} alone passes the isFinished
        // check, then fails on isSuccess, the next check reached.
        return InstallingDevice(
            isFinished = isFinished ?: throw Util.missingProperty(
                "isFinished",
                "IsInstallFinished",
                reader
            ),
            isSuccess = isSuccess ?: throw Util.missingProperty(
                "isSuccess",
                "IsInstallSuccess",
                reader
            ),
            progress = progress ?: throw Util.missingProperty(
                "progress",
                "Progress",
                reader
            ),
            deviceName = deviceName,
            statusMessage = statusMessage ?: throw Util.missingProperty(
                "statusMessage",
                "StatusMessage",
                reader
            ),
            errorMessage = errorMessage,
            canRestart = canRestart,
            canRetry = canRetry,
            identifier = identifier ?: throw Util.missingProperty(
                "identifier",
                "Identifier",
                reader
            ),
            modelName = modelName
        )
    }

    override fun toJson(writer: JsonWriter, device: InstallingDevice?) {
        // A null value is rejected; a caller that needs null support wraps this adapter with
        // nullSafe().
        if (device == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written every time, in the same order as options. Optional fields pass
        // their null to the nullable adapters, so the writer's own null handling decides how those
        // keys appear.
        writer.beginObject()
        writer.name("IsInstallFinished")
        booleanAdapter.toJson(writer, device.isFinished)

        writer.name("IsInstallSuccess")
        booleanAdapter.toJson(writer, device.isSuccess)

        writer.name("Progress")
        intAdapter.toJson(writer, device.progress)

        writer.name("DeviceName")
        nullableStringAdapter.toJson(writer, device.deviceName)

        writer.name("StatusMessage")
        stringAdapter.toJson(writer, device.statusMessage)

        writer.name("ErrorHandlingMessage")
        nullableStringAdapter.toJson(writer, device.errorMessage)

        writer.name("CanRestartInstallation")
        nullableBooleanAdapter.toJson(writer, device.canRestart)

        writer.name("CanRetryInstallationProgress")
        nullableBooleanAdapter.toJson(writer, device.canRetry)

        writer.name("Identifier")
        stringAdapter.toJson(writer, device.identifier)

        writer.name("ModelName")
        nullableStringAdapter.toJson(writer, device.modelName)

        writer.endObject()
    }
}
