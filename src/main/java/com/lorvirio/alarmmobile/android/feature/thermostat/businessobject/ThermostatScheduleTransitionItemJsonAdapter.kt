/*
 * Converts ThermostatScheduleTransitionItem to and from a JSON object with Moshi, mapping six
 * capitalised JSON keys to its properties. fromJson accepts the keys in any order and records in a
 * bit mask which ones appeared. If all six appeared it calls the regular constructor. Otherwise it
 * calls a default-argument constructor, found by reflection and cached in constructorRef. toJson
 * writes all six keys.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThermostatScheduleTransitionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThermostatScheduleTransitionItem>() {
    /**
     * Caches the default-argument constructor after its first lookup, so later partial objects
     * skip reflection; volatile so other threads see the cached value, and a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ThermostatScheduleTransitionItem>? = null

    /**
     * Each name's index is the value selectName returns, so reordering these strings means
     * renumbering the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DayOfWeek",
        "EndTime",
        "SetpointConvertedDecimal",
        "SetpointType",
        "RtsDeviceIdsArray",
        "ComboLogic"
    )
    /**
     * Shared by dayOfWeek, endTime, setpointType and comboLogic.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "dayOfWeek")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType,
            emptySet(),
            "setpointConvertedDecimal"
        )
    /**
     * The element type is the boxed Integer because generic type arguments cannot be primitive.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType
            ), emptySet(), "rtsDeviceIdsArray"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ThermostatScheduleTransitionItem)"

    override fun fromJson(reader: JsonReader): ThermostatScheduleTransitionItem {
        // Placeholders only: for any property whose bit stays set in mask0, the constructor
        // ignores this value and uses the class default.
        var dayOfWeek: Int = 0
        var endTime: Int = 0
        var setpointConvertedDecimal: Double = 0.0
        var setpointType: Int = 0
        var rtsDeviceIdsArray: List<Int>? = null
        var comboLogic: Int = 0
        // Each cleared bit marks a property present in the JSON; set bits fall back to constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable property aborts parsing with an error naming
                    // both the property and the JSON key.
                    dayOfWeek = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dayOfWeek",
                        "DayOfWeek",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    endTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endTime", "EndTime",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    setpointConvertedDecimal =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "setpointConvertedDecimal",
                                "SetpointConvertedDecimal",
                                reader
                            )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    setpointType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "setpointType",
                            "SetpointType", reader
                        )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // Unlike the other keys, an explicit JSON null is accepted here and still
                    // clears bit 0x10, so null replaces the class default.
                    rtsDeviceIdsArray = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    comboLogic =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "comboLogic",
                            "ComboLogic", reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, meaning every key was present.
        if (mask0 == -64) {
            return ThermostatScheduleTransitionItem(
                dayOfWeek = dayOfWeek,
                endTime = endTime,
                setpointConvertedDecimal = setpointConvertedDecimal,
                setpointType = setpointType,
                rtsDeviceIdsArray = rtsDeviceIdsArray,
                comboLogic = comboLogic
            )
        }
        // The default-argument constructor takes the six property types, then an Int mask and a
        // marker. Example: if only DayOfWeek and EndTime are present, mask0 = -1 & ~1 & ~2 = -4,
        // so bits 2 to 5 select defaults for the other four.
        val localConstructor: Constructor<ThermostatScheduleTransitionItem> = this.constructorRef
            ?: ThermostatScheduleTransitionItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker slot.
        return localConstructor.newInstance(
            dayOfWeek,
            endTime,
            setpointConvertedDecimal,
            setpointType,
            rtsDeviceIdsArray,
            comboLogic,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ThermostatScheduleTransitionItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, in the same order as the options table.
        writer.beginObject()
        writer.name("DayOfWeek")
        intAdapter.toJson(writer, value.dayOfWeek)
        writer.name("EndTime")
        intAdapter.toJson(writer, value.endTime)
        writer.name("SetpointConvertedDecimal")
        doubleAdapter.toJson(
            writer, value.setpointConvertedDecimal
        )
        writer.name("SetpointType")
        intAdapter.toJson(writer, value.setpointType)
        writer.name("RtsDeviceIdsArray")
        nullableListOfIntAdapter.toJson(
            writer,
            value.rtsDeviceIdsArray
        )
        writer.name("ComboLogic")
        intAdapter.toJson(writer, value.comboLogic)
        writer.endObject()
    }
}
