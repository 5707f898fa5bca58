/*
 * Converts PreInstallationStep to and from JSON with Moshi. fromJson matches each key against a
 * fixed option list and decodes values with a shared String adapter or a LinkInfo adapter. It
 * records in a bitmask which of the four fields were present. When any field is absent, the
 * class's synthetic defaults constructor is looked up by reflection once, cached, and called with
 * that mask so the Kotlin defaults fill the gaps. toJson writes all four fields in declaration
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class PreInstallationStepJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreInstallationStep>() {

    /**
     * Option indices 0 to 3 follow this order and select the branches in fromJson, so this list
     * and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "body",
            "imageLocation", "linkInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val linkInfoAdapter: JsonAdapter<LinkInfo> = moshi.adapter(LinkInfo::class.java,
            emptySet(), "linkInfo")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; a race between
     * threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PreInstallationStep>? = null

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("PreInstallationStep").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PreInstallationStep {
        var title: String? = null
        var body: String? = null
        var imageLocation: String? = null
        var linkInfo: LinkInfo? = null
        // Every bit starts set, and clearing bit n marks the field at option index n as read. For
        // example, JSON with only title and body gives -1 and ~1 and ~2 = 0xFFFFFFFC.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than replaced with the default,
                    // since every property of the class is non-null.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    body = stringAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    imageLocation = stringAdapter.fromJson(reader)
                    if (imageLocation == null) {
                        throw Util.unexpectedNull("imageLocation", "imageLocation", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    linkInfo = linkInfoAdapter.fromJson(reader)
                    if (linkInfo == null) {
                        throw Util.unexpectedNull("linkInfo", "linkInfo", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when all four low bits are cleared, meaning every field
        // appeared, so the regular constructor can take the non-null values directly.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PreInstallationStep(
                title = title!!,
                body = body!!,
                imageLocation = imageLocation!!,
                linkInfo = linkInfo!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PreInstallationStep> =
                    this.constructorRef
                            ?: PreInstallationStep::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java,
                            LinkInfo::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The bits still set in mask0 tell the synthetic constructor which arguments to
            // replace with their declared defaults, and the trailing null fills the marker
            // parameter. In the earlier example, imageLocation and linkInfo receive "" and
            // LinkInfo().
            return localConstructor.newInstance(
                    title,
                    body,
                    imageLocation,
                    linkInfo,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PreInstallationStep?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("imageLocation")
        stringAdapter.toJson(writer, value.imageLocation)
        writer.name("linkInfo")
        linkInfoAdapter.toJson(writer, value.linkInfo)
        writer.endObject()
    }
}
