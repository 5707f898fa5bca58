/*
 * Converts between EventHistoryItem and JSON objects with capitalized keys, using Moshi. Reading
 * matches each key against a fixed name table, decodes its value with one of four delegate
 * adapters, and clears that key's bit in a mask, skipping unknown keys. When every key was seen it
 * calls the constructor directly; otherwise it calls the defaults-aware constructor through
 * reflection and passes the mask, so missing properties take their declared defaults. Writing
 * always emits all fifteen keys in the table's order, and the delegates are built once from the
 * Moshi given at construction.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance can be reused for many reads and writes; its only mutable state is the cached
 * reflective constructor.
 */
class EventHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<EventHistoryItem>() {

    /**
     * Filled on the first read that lacks some key and reused after that; being volatile, a write
     * made on one thread is seen by others, and concurrent first reads may each do the lookup
     * before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<EventHistoryItem>? = null

    /**
     * selectName returns a key's position in this list, so the position is the branch number in
     * fromJson and also fixes that key's mask bit, 1 shl position; for example "DeviceId" is 4 and
     * clears 0x10, and reordering names here requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "EventDate",
            "EventTypeId",
            "EventSource",
            "EventDescription",
            "DeviceId",
            "DeviceType",
            "DeviceDescription",
            "DeviceRoleValues",
            "EventComment",
            "VideoStreamType",
            "VideoStreamLink",
            "EventId",
            "CancellableCommandStatus",
            "ThumbnailUrl",
            "OvClassification"
    )
    /**
     * All seven string properties share this delegate; the third argument is only the name Moshi
     * reports, not a binding to eventDate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "eventDate")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "eventTypeId")
    /**
     * Element type is the boxed Integer, since a generic List cannot hold primitives; a JSON null
     * for the whole list comes back as null.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Integer::class.java),
            emptySet(),
            "deviceRoleValues")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "eventId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(EventHistoryItem)"
    }

    /**
     * Key order in the JSON does not matter, and a key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): EventHistoryItem {
        var eventDate: String? = null

        // These starting values are placeholders; when a key is missing, its bit stays set and the
        // constructor uses its own default instead of the placeholder.
        var eventTypeId: Int = 0
        var eventDescription: String? = null
        var eventSource: String? = null
        var deviceId: Int = 0
        var deviceType: Int = 0
        var deviceDescription: String? = null
        var deviceRoleValues: List<Int>? = null
        var eventComment: String? = null
        var videoStreamType: Int = 0
        var videoStreamLink: String? = null
        var eventId: Long = 0L
        var commandStatus: Int = 0
        var thumbnailUrl: String? = null
        var ovClassification: Int = 0

        // Each bit is cleared once its property has been read; unset bits select the default values.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null for a non-nullable number makes the delegate return null, which
                    // is turned into an error naming both the Kotlin property and the JSON key.
                    eventTypeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypeId", "EventTypeId", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    eventSource = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    eventDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    deviceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "DeviceType", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    deviceDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    deviceRoleValues = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    eventComment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // The reported property names here and in the next two numeric branches are
                    // the constructor's parameter names, which differ from the local variable
                    // names.
                    videoStreamType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoStreamTypeValue", "VideoStreamType", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    videoStreamLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    eventId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "EventId", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    commandStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commandStatusValue", "CancellableCommandStatus", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    ovClassification = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classificationTypeValue", "OvClassification", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                -1 -> {
                    // Unknown keys (selectName gave -1) are consumed in full, name and value, so
                    // the loop can move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Throws if the object is not finished, so a truncated body fails here rather than
        // producing a partial item.
        reader.endObject()

        // All 15 properties were present
        if (mask0 == -32768) {
            // Every key was read, so no defaults are needed; named arguments make this call
            // independent of parameter order.
            return EventHistoryItem(
                    eventDate = eventDate,
                    eventDescription = eventDescription,
                    eventTypeId = eventTypeId,
                    eventSource = eventSource,
                    deviceDescription = deviceDescription,
                    deviceId = deviceId,
                    deviceType = deviceType,
                    deviceRoleValues = deviceRoleValues,
                    eventComment = eventComment,
                    videoStreamTypeValue = videoStreamType,
                    videoStreamLink = videoStreamLink,
                    eventId = eventId,
                    commandStatusValue = commandStatus,
                    thumbnailUrl = thumbnailUrl,
                    classificationTypeValue = ovClassification
            )
        }

        // Parameter list is the fifteen property types in constructor order, then an Int for the
        // mask and the marker type that singles out Kotlin's defaults-aware constructor; an
        // example of when this path runs is a body without "ThumbnailUrl", which leaves bit 0x2000
        // set.
        val localConstructor: Constructor<EventHistoryItem> = this.constructorRef
                ?: EventHistoryItem::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Values must follow the same order as the types above; mask0 tells the constructor which
        // parameters to replace with defaults, and the final null fills the marker slot.
        return localConstructor.newInstance(
                eventDate,
                eventTypeId,
                eventSource,
                eventDescription,
                deviceId,
                deviceType,
                deviceDescription,
                deviceRoleValues,
                eventComment,
                videoStreamType,
                videoStreamLink,
                eventId,
                commandStatus,
                thumbnailUrl,
                ovClassification,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, eventHistoryItem: EventHistoryItem?) {
        // A null item cannot be written directly; a caller that needs nulls has to use nullSafe()
        // on this adapter.
        if (eventHistoryItem == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nulls, in the same key order that the reader's
        // option table uses.
        writer.beginObject()
        writer.name("EventDate")
        nullableStringAdapter.toJson(writer, eventHistoryItem.eventDate)
        writer.name("EventTypeId")
        intAdapter.toJson(writer, eventHistoryItem.eventTypeId)
        writer.name("EventSource")
        nullableStringAdapter.toJson(writer, eventHistoryItem.eventSource)
        writer.name("EventDescription")
        nullableStringAdapter.toJson(writer, eventHistoryItem.eventDescription)
        writer.name("DeviceId")
        intAdapter.toJson(writer, eventHistoryItem.deviceId)
        writer.name("DeviceType")
        intAdapter.toJson(writer, eventHistoryItem.deviceType)
        writer.name("DeviceDescription")
        nullableStringAdapter.toJson(writer, eventHistoryItem.deviceDescription)
        writer.name("DeviceRoleValues")
        nullableListOfIntAdapter.toJson(writer, eventHistoryItem.deviceRoleValues)
        writer.name("EventComment")
        nullableStringAdapter.toJson(writer, eventHistoryItem.eventComment)
        writer.name("VideoStreamType")
        intAdapter.toJson(writer, eventHistoryItem.videoStreamTypeValue)
        writer.name("VideoStreamLink")
        nullableStringAdapter.toJson(writer, eventHistoryItem.videoStreamLink)
        writer.name("EventId")
        longAdapter.toJson(writer, eventHistoryItem.eventId)
        writer.name("CancellableCommandStatus")
        intAdapter.toJson(writer, eventHistoryItem.commandStatusValue)
        writer.name("ThumbnailUrl")
        nullableStringAdapter.toJson(writer, eventHistoryItem.thumbnailUrl)
        writer.name("OvClassification")
        intAdapter.toJson(writer, eventHistoryItem.classificationTypeValue)
        writer.endObject()
    }
}
