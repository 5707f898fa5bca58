/*
 * Converts between SystemGroupMenuItem and JSON objects keyed Title, MenuType and titleStringRes.
 * fromJson collects the three values in one pass, clearing a mask bit for each defaultable key it
 * sees. It then calls the primary constructor when both defaultable keys appeared, or otherwise a
 * cached reflective constructor that applies the defaults. toJson writes all three keys every
 * time.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemGroupMenuItemJsonAdapter(moshi: Moshi) : JsonAdapter<SystemGroupMenuItem>() {
    /**
     * Positions 0 to 2 are the selectName results that the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Title", "MenuType",
        "titleStringRes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Shared by MenuType and titleStringRes, which are both Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "menuTypeValue")

    /**
     * Found on the first read that lacks a defaultable key, then reused; volatile so the stored
     * reference is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SystemGroupMenuItem>? = null

    override fun fromJson(reader: JsonReader): SystemGroupMenuItem {
        var title: String? = null
        var menuTypeValue: Int? = 0
        var titleStringRes: Int? = 0
        // Bit 1 stands for menuTypeValue and bit 2 for titleStringRes, matching their constructor
        // positions; title, at position 0, has no default and no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "Title", reader)
                    }
                }
                1 -> {
                    menuTypeValue = intAdapter.fromJson(reader)
                    // A JSON null throws instead of falling back to the default.
                    if (menuTypeValue == null) {
                        throw Util.unexpectedNull("menuTypeValue", "MenuType", reader)
                    }
                    mask0 = mask0 and -3
                }
                2 -> {
                    titleStringRes = intAdapter.fromJson(reader)
                    if (titleStringRes == null) {
                        throw Util.unexpectedNull("titleStringRes", "titleStringRes",
                            reader)
                    }
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        // -1 minus 2 minus 4 is -7, so both MenuType and titleStringRes were read; a missing Title
        // throws in either branch.
        if (mask0 == -7) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SystemGroupMenuItem(
                title = title ?: throw Util.missingProperty("title", "Title", reader),
                menuTypeValue = menuTypeValue as Int,
                titleStringRes = titleStringRes!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SystemGroupMenuItem> = this.constructorRef ?:
                SystemGroupMenuItem::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // With only Title present the mask stays -1, so the constructor applies both declared
            // defaults: UNKNOWN's value for menuTypeValue and 0 for titleStringRes. The trailing
            // null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "Title", reader),
                menuTypeValue,
                titleStringRes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SystemGroupMenuItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                " values.")
        }
        writer.beginObject()
        writer.name("Title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("MenuType")
        // Written from the raw menuTypeValue, so a number the enum does not know round-trips
        // unchanged.
        intAdapter.toJson(writer, value_.menuTypeValue)
        writer.name("titleStringRes")
        intAdapter.toJson(writer, value_.titleStringRes)
        writer.endObject()
    }

    /**
     * Capacity 41 is the built string's length, 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SystemGroupMenuItem").append(')') }
}
