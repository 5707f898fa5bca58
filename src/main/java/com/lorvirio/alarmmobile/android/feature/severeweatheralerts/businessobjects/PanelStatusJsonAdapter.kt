/*
 * Reads and writes PanelStatus as a JSON object keyed CanSilence, AlertsEnabled and
 * AlertsPausedUntil. fromJson matches keys by index, rejects explicit nulls and clears one mask
 * bit per key read; with all three seen it calls the primary constructor, otherwise a cached
 * default-argument constructor fills the gaps. toJson writes all three keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PanelStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PanelStatus>() {
    /**
     * Indexes 0 to 2 from this list must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CanSilence", "AlertsEnabled",
        "AlertsPausedUntil")

    /**
     * Both Boolean properties share this one adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canBeSilenced")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "alertsPausedUntil")

    @Volatile
    private var constructorRef: Constructor<PanelStatus>? = null

    /**
     * Capacity 33 equals the length of the built string.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("PanelStatus").append(')')
        }

    override fun fromJson(reader: JsonReader): PanelStatus {
        // These false starting values reach a constructor only in the else branch, where a
        // still-set mask bit makes it use the property default instead.
        var canBeSilenced: Boolean? = false
        var alertsEnabled: Boolean? = false
        var alertsPausedUntil: String? = null
        // Bits 0x1, 0x2 and 0x4 clear as CanSilence, AlertsEnabled and AlertsPausedUntil are read;
        // a repeated key keeps its last value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    canBeSilenced = booleanAdapter.fromJson(reader)
                    if (canBeSilenced == null) {
                        // An explicit null fails here instead of being treated as a missing key.
                        throw Util.unexpectedNull("canBeSilenced", "CanSilence", reader)
                    }
                    mask = mask and (0x1.inv())
                }

                1 -> {
                    alertsEnabled = booleanAdapter.fromJson(reader)
                    if (alertsEnabled == null) {
                        throw Util.unexpectedNull("alertsEnabled", "AlertsEnabled", reader)
                    }
                    mask = mask and (0x2.inv())
                }

                2 -> {
                    alertsPausedUntil = stringAdapter.fromJson(reader)
                    if (alertsPausedUntil == null) {
                        throw Util.unexpectedNull("alertsPausedUntil", "AlertsPausedUntil",
                            reader)
                    }
                    mask = mask and (0x4.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits were cleared. Example: JSON holding only AlertsEnabled
        // leaves 0xfffffffd, with 0x1 and 0x4 still set, so canBeSilenced becomes false and
        // alertsPausedUntil becomes empty.
        return if (mask == 0xfffffff8.toInt()) {
            PanelStatus(
                canBeSilenced!!,
                alertsEnabled!!,
                alertsPausedUntil!!
            )
        }
        else {
            // Looked up once and kept in constructorRef; the Int parameter takes the mask and the
            // last one takes the null marker.
            val localConstructor: Constructor<PanelStatus> = this.constructorRef ?:
            PanelStatus::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                canBeSilenced,
                alertsEnabled,
                alertsPausedUntil,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PanelStatus?) {
        if (value == null) {
            // Null values must go through the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three properties are written even at their defaults.
        writer.beginObject()
        writer.name("CanSilence")
        booleanAdapter.toJson(writer, value.canBeSilenced)
        writer.name("AlertsEnabled")
        booleanAdapter.toJson(writer, value.alertsEnabled)
        writer.name("AlertsPausedUntil")
        stringAdapter.toJson(writer, value.alertsPausedUntil)
        writer.endObject()
    }
}
