/*
 * Converts SmartArmingStateModel to and from JSON objects with the keys Title, IsFeatureEnabled,
 * EditIcon and ShouldShowSmartArming. fromJson matches each key by its index in options, decodes
 * it with the adapter for its type, and clears that property's bit in a mask. If all four keys
 * arrived, it calls the primary constructor directly. Otherwise it looks up the synthetic defaults
 * constructor once by reflection, caches it in constructorRef, and passes the mask so the missing
 * properties take their declared defaults. toJson always writes all four keys in that same order.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartArmingStateModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmartArmingStateModel>() {

    /**
     * Index 0 to 3 of these names selects the matching branch in fromJson, so the order here and
     * the branch numbers must agree.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Title", "IsFeatureEnabled", "EditIcon", "ShouldShowSmartArming")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * One adapter serves both boolean properties; being for the primitive type, a JSON null comes
     * back as null and is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isFeatureEnabled")

    private val backendImagesEnumAdapter: JsonAdapter<BackendImagesEnum> =
        moshi.adapter(BackendImagesEnum::class.java, emptySet(), "editIcon")

    /**
     * Caches the reflected defaults constructor across calls; two threads racing here just both
     * look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SmartArmingStateModel>? = null
    override fun toString(): String =
        StringBuilder(43).append("GeneratedJsonAdapter(").append("SmartArmingStateModel")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): SmartArmingStateModel {
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
        var mask = -1
        var title: String? = null
        // These starting values are not what ends up in the model when the key is absent, because
        // the property's mask bit stays set and the defaults constructor uses the declared
        // default.
        var isFeatureEnabled: Boolean? = false
        var editIcon: BackendImagesEnum? = null
        var shouldShowSmartArming: Boolean? = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value so that the reader lands on the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here instead of reaching the non-null
                    // property.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "Title", reader)
                    }

                    // Bit 0 is title, and bits 1, 2 and 3 are the other properties in declaration
                    // order.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    isFeatureEnabled = booleanAdapter.fromJson(reader)
                    if (isFeatureEnabled == null) {
                        throw Util.unexpectedNull("isFeatureEnabled", "IsFeatureEnabled", reader)
                    }

                    mask = mask and 0x2.inv()
                }
                2 -> {
                    editIcon = backendImagesEnumAdapter.fromJson(reader)
                    if (editIcon == null) {
                        throw Util.unexpectedNull("editIcon", "EditIcon", reader)
                    }

                    mask = mask and 0x4.inv()
                }
                3 -> {
                    shouldShowSmartArming = booleanAdapter.fromJson(reader)
                    if (shouldShowSmartArming == null) {
                        throw Util.unexpectedNull(
                            "shouldShowSmartArming",
                            "ShouldShowSmartArming",
                            reader
                        )
                    }

                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // With all four keys read, mask is -1 with the low four bits cleared, 0xFFFFFFF0. If only
        // Title and EditIcon arrive, mask is 0xFFFFFFFA, so bits 1 and 3 stay set and both
        // booleans take their default false.
        return if (mask == 0xFFFFFFF0.toInt()) {

            @Suppress("UNCHECKED_CAST")
            SmartArmingStateModel(
                title = title as String,
                isFeatureEnabled = isFeatureEnabled!!,
                editIcon = editIcon as BackendImagesEnum,
                shouldShowSmartArming = shouldShowSmartArming!!
            )
        } else {
            // The parameter list is the four properties, an Int bitmask and the marker type, which
            // is the shape of the constructor Kotlin generates for default arguments; the lookup
            // fails if the properties change without updating it.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SmartArmingStateModel> = this.constructorRef ?: SmartArmingStateModel::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                BackendImagesEnum::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Locals for properties whose bit is still set, such as a null title, are ignored by
            // that constructor in favour of the defaults; the marker argument is passed as null.
            localConstructor.newInstance(title, isFeatureEnabled, editIcon, shouldShowSmartArming, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SmartArmingStateModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("IsFeatureEnabled")
        booleanAdapter.toJson(writer, value_.isFeatureEnabled)
        writer.name("EditIcon")
        backendImagesEnumAdapter.toJson(writer, value_.editIcon)
        writer.name("ShouldShowSmartArming")
        booleanAdapter.toJson(writer, value_.shouldShowSmartArming)
        writer.endObject()
    }
}
