/*
 * Converts SavedClipsHistoryItem to and from a JSON object whose keys are listed in options.
 * fromJson reads each known key through a per-type delegate adapter, rejects explicit nulls, and
 * clears one bit of mask0 for each of the ten constructor fields it sees. When all ten were
 * present it calls the constructor directly; otherwise it reflectively calls the default-arguments
 * constructor with the mask, so absent fields take their declared defaults. clipDate and
 * clipDateString are not constructor parameters and are assigned afterwards. toJson writes all
 * twelve keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class SavedClipsHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<SavedClipsHistoryItem>() {
    /**
     * The position of each name is the index selectName returns, and the when branches in fromJson
     * rely on that index, so reordering this list means renumbering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "EventId", "CameraName", "ClipDescription", "FileSizeKb", "IsDeleted", "IsProtected",
            "IsDonated", "ThumbnailUrl", "ClipUrl", "StartClipAtSeconds", "clipDate", "clipDateString")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "eventId")
    /**
     * One delegate per value type; this string adapter serves all six string keys and the boolean
     * adapter serves all three flags.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cameraName")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "fileSizeKb")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "deleted")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "clipDate")
    @Volatile
    private var constructorRef: Constructor<SavedClipsHistoryItem>? = null

    override fun toString(): String {
        // 43 is the exact length of "GeneratedJsonAdapter(SavedClipsHistoryItem)": 21 + 21 + 1
        // characters.
        return StringBuilder(43)
                .append("GeneratedJsonAdapter(")
                .append("SavedClipsHistoryItem")
                .append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): SavedClipsHistoryItem {
        // The primitive locals start with placeholder values; a placeholder only reaches the
        // reflective constructor while its mask bit is still set, and the constructor then uses
        // the field's default instead.
        var eventId: Long? = 0L
        var fileSizeKb: Int? = 0
        var isProtected: Boolean? = false
        var isDonated: Boolean? = isProtected
        // All bits start set; bit i stands for constructor parameter i, and it is cleared once
        // that key is read.
        var mask0: Int = -1
        reader.beginObject()
        var cameraName: String? = null
        var clipDescription: String? = null
        var thumbnailUrl: String? = null
        var clipUrl: String? = null
        var startClipAtSeconds: Int? = fileSizeKb
        var isDeleted: Boolean? = isDonated
        var clipDate: Date? = null
        var clipDateString: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped by name and value so the reader stays positioned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    eventId = longAdapter.fromJson(reader)
                    if (eventId == null) {
                        // An explicit JSON null is an error naming both the property and the JSON
                        // key, not a missing field, so it never falls back to a default.
                        throw Util.unexpectedNull("eventId", "EventId", reader)
                    }
                    // Clears bit 0; later branches clear 2, 4, … up to 512 for parameter 9.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cameraName = stringAdapter.fromJson(reader)
                    if (cameraName == null) {
                        throw Util.unexpectedNull("cameraName", "CameraName", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    clipDescription = stringAdapter.fromJson(reader)
                    if (clipDescription == null) {
                        throw Util.unexpectedNull("clipDescription", "ClipDescription", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fileSizeKb = intAdapter.fromJson(reader)
                    if (fileSizeKb == null) {
                        throw Util.unexpectedNull("fileSizeKb", "FileSizeKb", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    isDeleted = booleanAdapter.fromJson(reader)
                    if (isDeleted == null) {
                        // The property here is named deleted even though the JSON key is
                        // IsDeleted.
                        throw Util.unexpectedNull("deleted", "IsDeleted", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    isProtected = booleanAdapter.fromJson(reader)
                    if (isProtected == null) {
                        throw Util.unexpectedNull("protected_", "IsProtected", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    isDonated = booleanAdapter.fromJson(reader)
                    if (isDonated == null) {
                        throw Util.unexpectedNull("donated", "IsDonated", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader)
                    if (thumbnailUrl == null) {
                        throw Util.unexpectedNull("thumbnailUrl", "ThumbnailUrl", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    clipUrl = stringAdapter.fromJson(reader)
                    if (clipUrl == null) {
                        throw Util.unexpectedNull("clipUrl", "ClipUrl", reader)
                    }
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    startClipAtSeconds = intAdapter.fromJson(reader)
                    if (startClipAtSeconds == null) {
                        throw Util.unexpectedNull("startClipAtSeconds", "StartClipAtSeconds", reader)
                    }
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    clipDate = dateAdapter.fromJson(reader)
                    if (clipDate == null) {
                        // No mask bit here, because clipDate is set after construction rather than
                        // passed in.
                        throw Util.unexpectedNull("clipDate", "clipDate", reader)
                    }
                }
                11 -> {
                    clipDateString = stringAdapter.fromJson(reader)
                    if (clipDateString == null) {
                        throw Util.unexpectedNull("clipDateString", "clipDateString", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Clearing all ten low bits (1+2+…+512 = 1023) from -1 leaves -1024. If, say, only
        // StartClipAtSeconds is missing, bit 512 stays set, mask0 is -512, and the else branch
        // runs.
        return if (mask0 == -1024) {
            SavedClipsHistoryItem(
                    eventId!!,
                    cameraName!!,
                    clipDescription!!,
                    fileSizeKb!!,
                    isDeleted!!,
                    isProtected!!,
                    isDonated!!,
                    thumbnailUrl!!,
                    clipUrl!!,
                    startClipAtSeconds!!
            ).also {
                // The elvis keeps whatever value the object already holds when the key was absent.
                it.clipDate = clipDate ?: it.clipDate
                it.clipDateString = clipDateString ?: it.clipDateString
            }
        } else {
            // Looks up the constructor that takes the ten fields plus an Int bitmask and a marker
            // argument, which is how Kotlin applies default parameter values, and stores it for
            // later calls.
            val localConstructor = constructorRef ?:
            SavedClipsHistoryItem::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Nulls for absent strings are accepted here because their bits in mask0 tell the
            // constructor to ignore those arguments and use defaults; the trailing null fills the
            // marker slot.
            val savedClipsHistoryItem = localConstructor.newInstance(eventId, cameraName,
                    clipDescription, fileSizeKb, isDeleted, isProtected, isDonated, thumbnailUrl,
                    clipUrl, startClipAtSeconds, mask0, null)
            savedClipsHistoryItem.also {
                it.clipDate = clipDate ?: savedClipsHistoryItem.clipDate
                it.clipDateString = clipDateString ?: savedClipsHistoryItem.clipDateString
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: SavedClipsHistoryItem?) {
        if (value == null) {
            // Only non-null values are written; callers that need to emit null wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EventId")
        longAdapter.toJson(writer, value.eventId)
        writer.name("CameraName")
        stringAdapter.toJson(writer, value.cameraName)
        writer.name("ClipDescription")
        stringAdapter.toJson(writer, value.clipDescription)
        writer.name("FileSizeKb")
        intAdapter.toJson(writer, value.fileSizeKb)
        writer.name("IsDeleted")
        // The JSON key IsDeleted is read from the property deleted, matching the name used when
        // parsing.
        booleanAdapter.toJson(writer, value.deleted)
        writer.name("IsProtected")
        booleanAdapter.toJson(writer, value.isProtected)
        writer.name("IsDonated")
        booleanAdapter.toJson(writer, value.isDonated)
        writer.name("ThumbnailUrl")
        stringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("ClipUrl")
        stringAdapter.toJson(writer, value.clipUrl)
        writer.name("StartClipAtSeconds")
        intAdapter.toJson(writer, value.startClipAtSeconds)
        writer.name("clipDate")
        dateAdapter.toJson(writer, value.clipDate)
        writer.name("clipDateString")
        stringAdapter.toJson(writer, value.clipDateString)
        writer.endObject()
    }
}
