/*
 * Converts EventFilterItem to and from a JSON object with the keys EventFilterId and
 * EventFilterDescription. fromJson matches each key by its position in options and hands the value
 * to an int or nullable-string adapter taken from the shared Moshi instance. A bit mask records
 * which keys were seen. The mask then decides between the plain constructor and Kotlin's
 * default-argument constructor, which is looked up by reflection once and cached in
 * constructorRef. toJson always writes both keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [com.squareup.moshi.JsonAdapter] for [EventFilterItem].
 */
class EventFilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<EventFilterItem>() {
    /**
     * selectName returns 0 or 1 by position in this list, matching the when branches, and returns
     * -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("EventFilterId", "EventFilterDescription")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "eventFilterId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "eventFilterDescription"
    )

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("EventFilterItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): EventFilterItem {
        // The 0 is only a placeholder. If the key never appears, bit 0 stays set and the
        // default-argument constructor ignores this value.
        var eventFilterId: Int? = 0
        var eventFilterDescription: String? = null
        reader.beginObject()
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventFilterId = intAdapter.fromJson(reader)
                    // A JSON null for the id is rejected because the constructor takes a non-null
                    // Int.
                    if (eventFilterId == null)
                        throw Util.unexpectedNull(
                            "eventFilterId",
                            "EventFilterId", reader
                        )
                    // Clearing a bit marks that key as present. For example, seeing both keys
                    // leaves -1 & ~1 & ~2, which equals ~3.
                    mask1 = mask1 and 0x00000001.inv()
                }
                1 -> {
                    eventFilterDescription = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only when both bits are cleared is the direct constructor used. With only
        // EventFilterDescription present, the mask is ~2, which is not ~3, so the reflective path
        // runs.
        return if (mask1 == 0x00000003.inv()) {
            EventFilterItem(eventFilterId!!, eventFilterDescription)
        } else {
            // The lookup happens only on the first call that is missing a key. Concurrent first
            // calls may each look it up, but they store the same constructor.
            val constructorRef = this.constructorRef ?: EventFilterItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
            // Still-set mask bits tell Kotlin which parameters take their declared defaults. The
            // trailing null fills the marker parameter.
            constructorRef.newInstance(eventFilterId, eventFilterDescription, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventFilterItem?) {
        // Null input is rejected here, so callers that need to write a null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("EventFilterId")
        intAdapter.toJson(writer, value_.eventFilterId)
        writer.name("EventFilterDescription")
        nullableStringAdapter.toJson(writer, value_.eventFilterDescription)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<EventFilterItem>? = null
}
