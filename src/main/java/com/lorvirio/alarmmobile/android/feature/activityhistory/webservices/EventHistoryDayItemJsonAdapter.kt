/*
 * Converts EventHistoryDayItem to and from JSON using the keys TimeGroups, Date, ActivityBar and
 * dateParsed. fromJson reads the first three into constructor arguments and tracks their presence
 * in a bit mask. It reads dateParsed separately because that property is not a constructor
 * parameter. After the object is built, a parsed dateParsed value replaces the one the class
 * computed from date. toJson writes all four keys, so output produced here can be read back in.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * [com.squareup.moshi.JsonAdapter] for [EventHistoryDayItem].
 */
class EventHistoryDayItemJsonAdapter(moshi: Moshi) : JsonAdapter<EventHistoryDayItem>() {
    /**
     * Index 3 (dateParsed) has no mask bit, because it is assigned after construction rather than
     * passed in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "TimeGroups", "Date", "ActivityBar", "dateParsed"
    )

    private val listOfTimeGroupItemAdapter: JsonAdapter<List<TimeGroupItem>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TimeGroupItem::class.java
        ),
        emptySet(), "timeGroups"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "date"
    )

    /**
     * javaObjectType requests the boxed Integer, so a JSON null can be read into Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "activityBar"
    )

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java, emptySet(), "dateParsed"
    )

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("EventHistoryDayItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): EventHistoryDayItem {
        var timeGroups: List<TimeGroupItem>? = null
        var date: String? = null
        var activityBar: Int? = null
        var dateParsed: Date? = null

        reader.beginObject()
        // Each mask bit starts set and is cleared when its key is read. Bit 0 is TimeGroups, bit 1
        // is Date and bit 2 is ActivityBar.
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timeGroups = listOfTimeGroupItemAdapter.fromJson(reader)
                    if (timeGroups == null)
                        // The key may be absent, but a present TimeGroups must not be null,
                        // because the property is a non-null list.
                        throw Util.unexpectedNull("timeGroups", "TimeGroups", reader)
                    mask1 = mask1 and 0x00000001.inv()
                }
                1 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                2 -> {
                    activityBar = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                // This branch leaves the mask unchanged. A null value throws, because the property
                // is a non-null Date.
                3 -> dateParsed = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "dateParsed",
                        "dateParsed",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // ~7 means all three constructor keys were seen. For example, JSON without ActivityBar
        // gives ~3, which differs from ~7, so the reflective constructor runs and activityBar
        // falls back to its declared default of null.
        val result = if (mask1 == 0x00000007.inv()) {
            EventHistoryDayItem(timeGroups!!, date, activityBar)
        } else {
            // The parameter types must match the synthetic constructor exactly: the three
            // properties, then a primitive int for the mask, then the marker. Here,
            // Int::class.java is the primitive int.
            val constructorRef = this.constructorRef ?: EventHistoryDayItem::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // When TimeGroups is missing, timeGroups is still null here. Its set bit makes the
            // constructor use the default empty ArrayList instead.
            constructorRef.newInstance(timeGroups, date, activityBar, mask1, null)
        }

        // If the JSON had no dateParsed, the value computed from date during construction is kept.
        result.dateParsed = dateParsed ?: result.dateParsed
        return result
    }

    override fun toJson(writer: JsonWriter, value_: EventHistoryDayItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("TimeGroups")
        listOfTimeGroupItemAdapter.toJson(writer, value_.timeGroups)
        writer.name("Date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("ActivityBar")
        nullableIntAdapter.toJson(writer, value_.activityBar)
        writer.name("dateParsed")
        dateAdapter.toJson(writer, value_.dateParsed)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<EventHistoryDayItem>? = null
}
