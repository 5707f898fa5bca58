/*
 * Reads and writes TimeGroupItem JSON, tracking in a bit mask which of the three keys were seen.
 * When all three appear it calls the primary constructor directly. Otherwise it goes through
 * reflection to Kotlin's synthetic defaults constructor, which takes the same arguments plus the
 * mask and a marker and fills in defaults for the bits still set.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class TimeGroupItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeGroupItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("StartTime", "EndTime",
            "Events")

    /**
     * Shared by StartTime and EndTime; the name passed here only labels errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startTime")

    private val listOfEventHistoryItemAdapter: JsonAdapter<List<EventHistoryItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            EventHistoryItem::class.java), emptySet(), "events")

    @Volatile
    private var constructorRef: Constructor<TimeGroupItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"TimeGroupItem"})"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TimeGroupItem {
        // Each cleared bit marks a field read from the JSON; set bits fall back to constructor defaults
        var mask0 = -1
        reader.beginObject()
        var startDate: String? = null
        var endDate: String? = null
        var events: List<EventHistoryItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A JSON null for Events fails the parse instead of falling back to the empty
                    // default list.
                    events = (listOfEventHistoryItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("events", "Events", reader))
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 2 of -1 gives 0xFFFFFFF8, so this holds only when all three keys were
        // read; events!! cannot fail there because a null list has already thrown.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return TimeGroupItem(startDate, endDate, events!!)
        } else {
            val localConstructor: Constructor<TimeGroupItem> = this.constructorRef
                    ?: TimeGroupItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // Example: with only StartTime present, mask0 is -1 and ~1 = 0xFFFFFFFE, so bits 1 and
            // 2 tell the constructor to use the defaults for endTime and events; the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(startDate, endDate, events, mask0, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, timeGroupItem: TimeGroupItem?) {
        if (timeGroupItem == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StartTime")
        nullableStringAdapter.toJson(writer, timeGroupItem.startTime)
        writer.name("EndTime")
        nullableStringAdapter.toJson(writer, timeGroupItem.endTime)
        writer.name("Events")
        listOfEventHistoryItemAdapter.toJson(writer, timeGroupItem.events)
        writer.endObject()
    }
}
