/*
 * Converts LinkInfo to and from JSON objects with the keys lintText and linkUrl, using one shared
 * String adapter for both. fromJson records which keys appeared in a bit mask. When both keys are
 * present, it calls the constructor directly. Otherwise it calls the constructor that fills in
 * Kotlin defaults, which it finds by reflection once and then caches.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lintText", "linkUrl")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "lintText")

    @Volatile
    private var constructorRef: Constructor<LinkInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LinkInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): LinkInfo {
        var lintText: String? = null
        var linkUrl: String? = null
        // All bits set means every parameter still takes its default. Bit 0 stands for lintText
        // and bit 1 for linkUrl; each bit is cleared when its key is read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    lintText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lintText", "lintText", reader)
                    mask = mask and (1).inv()
                }
                1 -> {
                    linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl",
                        "linkUrl", reader)
                    mask = mask and (2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were read and the casts below hold.
        if (mask == -4) {
            return LinkInfo(
                lintText = lintText as String,
                linkUrl = linkUrl as String
            )
        }
        val localConstructor: Constructor<LinkInfo>? = constructorRef
        // With only linkUrl present the mask is -3 and bit 0 stays set, so this constructor gives
        // lintText its default empty string.
        return (localConstructor ?: LinkInfo::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also
        {
            constructorRef = it
        }).newInstance(lintText, linkUrl, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: LinkInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lintText")
        stringAdapter.toJson(writer, value_.lintText)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.endObject()
    }
}
