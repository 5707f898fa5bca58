/*
 * Converts AlertInfo to and from a JSON object keyed Title, Description, ValidFrom and ValidUntil.
 * Reading matches each key by its position in options, stores the string and clears one bit of a
 * mask, then picks a constructor by which keys appeared. Writing emits all four keys in one fixed
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlertInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlertInfo>() {
    /**
     * This order fixes the indexes selectName returns, so it must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Title", "Description", "ValidFrom", "ValidUntil")

    /**
     * A single String adapter is shared by all four properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Holds the default-argument constructor once it is first needed; volatile so a reference
     * stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<AlertInfo>? = null

    /**
     * Capacity 31 is the exact length of the built string.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("AlertInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): AlertInfo {
        var title: String? = null
        var description: String? = null
        var validFrom: String? = null
        var validUntil: String? = null
        // Starts with every bit set; bits 0x1, 0x2, 0x4 and 0x8 are cleared as Title, Description,
        // ValidFrom and ValidUntil are read. A key seen twice keeps its last value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // An explicit JSON null throws here rather than falling back to the empty
                        // default.
                        throw Util.unexpectedNull("title", "Title", reader)
                    }
                    mask = mask and (0x1.inv())
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "Description", reader)
                    }
                    mask = mask and (0x2.inv())
                }

                2 -> {
                    validFrom = stringAdapter.fromJson(reader)
                    if (validFrom == null) {
                        throw Util.unexpectedNull("validFrom", "ValidFrom", reader)
                    }
                    mask = mask and (0x4.inv())
                }

                3 -> {
                    validUntil = stringAdapter.fromJson(reader)
                    if (validUntil == null) {
                        throw Util.unexpectedNull("validUntil", "ValidUntil", reader)
                    }
                    mask = mask and (0x8.inv())
                }
            }
        }
        reader.endObject()
        // All four keys present leaves 0xfffffff0. Example: only Title and ValidFrom clear 0x1 and
        // 0x4, giving 0xfffffffa, so the else branch runs.
        return if (mask == 0xfffffff0.toInt()) {
            AlertInfo(
                title!!,
                description!!,
                validFrom!!,
                validUntil!!
            )
        } else {
            // Each bit still set in mask makes Kotlin's default-argument constructor use that
            // parameter's default, so the nulls passed for missing keys become empty strings; the
            // final null fills the marker parameter.
            val localConstructor: Constructor<AlertInfo> = this.constructorRef ?:
            AlertInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                title,
                description,
                validFrom,
                validUntil,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AlertInfo?) {
        if (value == null) {
            // Null values are refused; the nullSafe wrapper is what handles them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when it holds its default, so reading the output back
        // sets all four fields.
        writer.beginObject()
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        writer.name("ValidFrom")
        stringAdapter.toJson(writer, value.validFrom)
        writer.name("ValidUntil")
        stringAdapter.toJson(writer, value.validUntil)
        writer.endObject()
    }
}
