/*
 * Converts between JSON objects keyed StepsDate, WeekDay and NoOfSteps and StepsHistoryItem
 * instances through Moshi. fromJson reads each known key with a string or int adapter, rejects
 * nulls and records which keys appeared in a bitmask. toJson writes all three keys back in a fixed
 * order. When any key is missing, construction goes through a reflected constructor that is looked
 * up once and then cached.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StepsHistoryItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StepsHistoryItem>() {

    /**
     * Position in this list is the index selectName returns, so 0 is StepsDate, 1 WeekDay and 2
     * NoOfSteps, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("StepsDate", "WeekDay", "NoOfSteps")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "stepsDateString")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "steps")

    /**
     * Filled on first use by fromJson; concurrent first calls may each look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StepsHistoryItem>? = null

    /**
     * The capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("StepsHistoryItem")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StepsHistoryItem {
        var stepsDateString: String? = null
        var weekDay: String? = null
        // Starts at 0 rather than null so that an absent NoOfSteps still passes a primitive int to
        // the reflected constructor, where the mask makes it ignored.
        var steps: Int? = 0
        // A cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stepsDateString = stringAdapter.fromJson(reader)
                    if (stepsDateString == null) {
                        throw Util.unexpectedNull("stepsDateString", "StepsDate", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    weekDay = stringAdapter.fromJson(reader)
                    if (weekDay == null) {
                        throw Util.unexpectedNull("weekDay", "WeekDay", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    steps = intAdapter.fromJson(reader)
                    if (steps == null) {
                        throw Util.unexpectedNull("steps", "NoOfSteps", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing all three low bits leaves 0xfffffff8, meaning every property came from the JSON
        // and the public constructor can be called directly.
        return if (mask == 0xfffffff8.toInt()) {
            StepsHistoryItem(
                stepsDateString = stepsDateString as String,
                weekDay = weekDay as String,
                steps = steps as Int
            )
        } else {
            // Kotlin's defaults constructor takes the real arguments, then the mask and a marker,
            // and uses the parameter's default for each bit still set. Example: with only
            // StepsDate and NoOfSteps present the mask is -1 and ~1 and ~4 = 0xfffffffa, so bit 1
            // stays set and weekDay gets its default.
            val localConstructor = this.constructorRef ?:
            StepsHistoryItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                stepsDateString,
                weekDay,
                steps,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, item: StepsHistoryItem?) {
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StepsDate")
        stringAdapter.toJson(writer, item.stepsDateString)

        writer.name("WeekDay")
        stringAdapter.toJson(writer, item.weekDay)

        writer.name("NoOfSteps")
        intAdapter.toJson(writer, item.steps)

        writer.endObject()
    }
}
