/*
 * Reads and writes AmbientCareReceiverStepsSummary as JSON with Moshi. fromJson walks the object
 * key by key, parses each value with the int, string or list adapter, and clears one mask bit for
 * each key found; a JSON null for any key throws. When all five keys arrive it calls the primary
 * constructor directly. Otherwise it calls, through reflection, the constructor Kotlin generates
 * for default arguments, and caches it in constructorRef. toJson writes the five keys in a fixed
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AmbientCareReceiverStepsSummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmbientCareReceiverStepsSummary>() {

    /**
     * Each name's position here is the index selectName returns, so reordering these names means
     * reordering the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AmbientCareReceiverId",
        "MovingAverageSteps", "ZoneInfoTimeZone", "Offset", "History")

    /**
     * Shared by AmbientCareReceiverId, MovingAverageSteps and Offset.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "ambientCareReceiverId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "timeZoneString")

    /**
     * Built from the parameterized type List<StepsHistoryItem>, so each element is read with
     * Moshi's StepsHistoryItem adapter.
     */
    private val listOfStepsHistoryItemAdapter: JsonAdapter<List<StepsHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StepsHistoryItem::class.java),
            emptySet(), "history")

    @Volatile
    private var constructorRef: Constructor<AmbientCareReceiverStepsSummary>? = null

    /**
     * 53 is only the builder's starting capacity, not a length limit.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("AmbientCareReceiverStepsSummary")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AmbientCareReceiverStepsSummary {
        // The ints start at 0, not null, because reflection cannot pass null for the
        // constructor's primitive parameters; a set mask bit makes it use the default instead.
        var ambientCareReceiverId: Int? = 0
        var movingAverageSteps: Int? = 0
        // If the key is missing, this null is still passed, but the set mask bit makes the
        // constructor ignore it.
        var timeZoneString: String? = null
        var offset: Int? = 0
        var history: List<StepsHistoryItem>? = null
        // A cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        // A repeated key is parsed again and its last value kept; clearing the same bit twice
        // changes nothing.
        while (reader.hasNext()) {
            // Returns -1 for any key not in options, such as an extra field from the server.
            when (reader.selectName(options)) {
                0 -> {
                    ambientCareReceiverId = intAdapter.fromJson(reader)
                    if (ambientCareReceiverId == null) {
                        // An explicit JSON null throws instead of falling back to the default,
                        // unlike an absent key.
                        throw Util.unexpectedNull("ambientCareReceiverId", "AmbientCareReceiverId", reader)
                    }
                    // -1 has all bits set, and this clears bit 0, leaving 0xfffffffe.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    movingAverageSteps = intAdapter.fromJson(reader)
                    if (movingAverageSteps == null) {
                        throw Util.unexpectedNull("movingAverageSteps", "MovingAverageSteps", reader)
                    }
                    // Bit 1; after keys 0 and 1 the mask is 0xfffffffc.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    timeZoneString = stringAdapter.fromJson(reader)
                    if (timeZoneString == null) {
                        throw Util.unexpectedNull("timeZoneString", "ZoneInfoTimeZone", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    offset = intAdapter.fromJson(reader)
                    if (offset == null) {
                        throw Util.unexpectedNull("offset", "Offset", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    history = listOfStepsHistoryItemAdapter.fromJson(reader)
                    if (history == null) {
                        throw Util.unexpectedNull("history", "History", reader)
                    }
                    // Bit 4; once all five keys are read the mask is 0xffffffe0.
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 means bits 0 to 4 are all cleared, so every key was present.
        return if (mask == 0xffffffe0.toInt()) {
            // Every key passed its null check, so none of these casts can fail.
            AmbientCareReceiverStepsSummary(
                ambientCareReceiverId = ambientCareReceiverId as Int,
                movingAverageSteps = movingAverageSteps as Int,
                timeZoneString = timeZoneString as String,
                offset = offset as Int,
                history = history as List<StepsHistoryItem>
            )
        } else {
            // Example: JSON without History leaves the mask at 0xffffffef. Bit 4 stays set, so
            // this constructor takes history's default and the other four properties take the
            // parsed values.
            val localConstructor = this.constructorRef ?:
            AmbientCareReceiverStepsSummary::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The five values, then the mask that marks which values to default, then null for
            // the marker parameter.
            localConstructor.newInstance(
                ambientCareReceiverId,
                movingAverageSteps,
                timeZoneString,
                offset,
                history,
                mask,
                null
            )
        }
    }

    /**
     * A null item throws, so writing a nullable value needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, item: AmbientCareReceiverStepsSummary?) {
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AmbientCareReceiverId")
        intAdapter.toJson(writer, item.ambientCareReceiverId)

        writer.name("MovingAverageSteps")
        intAdapter.toJson(writer, item.movingAverageSteps)

        writer.name("ZoneInfoTimeZone")
        stringAdapter.toJson(writer, item.timeZoneString)

        writer.name("Offset")
        intAdapter.toJson(writer, item.offset)

        writer.name("History")
        listOfStepsHistoryItemAdapter.toJson(writer, item.history)

        writer.endObject()
    }
}
