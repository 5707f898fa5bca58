/*
 * Converts SevereWeatherAlertData to and from JSON, handing each property to its own Moshi
 * adapter. fromJson records in a bit mask which keys appeared. It then uses the plain constructor,
 * or, if a key was missing, a default-argument constructor that it finds by reflection and caches.
 * toJson always writes both keys.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SevereWeatherAlertDataJsonAdapter(moshi: Moshi) : JsonAdapter<SevereWeatherAlertData>() {
    /**
     * selectName returns the index of a name in this list, so alertInfo is 0 and panelStatus is 1
     * in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>("alertInfo", "panelStatus"))

    private val alertInfoAdapter: JsonAdapter<AlertInfo> = moshi.adapter(AlertInfo::class.java,
            emptySet(), "alertInfo")


    private val panelStatusAdapter: JsonAdapter<PanelStatus> = moshi.adapter(PanelStatus::class.java,
            emptySet(), "panelStatus")


    /**
     * Volatile so that a constructor cached by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SevereWeatherAlertData>? = null

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("SevereWeatherAlertData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SevereWeatherAlertData {
        reader.beginObject()
        var alertInfo: AlertInfo? = null
        var panelStatus: PanelStatus? = null
        // Every bit starts set, and reading a key clears its bit, so a bit that stays set marks a
        // property that should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    alertInfo = alertInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertInfo",
                            "alertInfo", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    panelStatus = panelStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panelStatus",
                            "panelStatus", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 gives -4, which means both keys were read and no defaults
        // are needed.
        if (mask0 == -4) {
            return SevereWeatherAlertData(
                    alertInfo = alertInfo as AlertInfo,
                    panelStatus = panelStatus as PanelStatus
            )
        } else {
            val localConstructor: Constructor<SevereWeatherAlertData> = this.constructorRef ?:
                    SevereWeatherAlertData::class.java.getDeclaredConstructor(
                    AlertInfo::class.java,
                            PanelStatus::class.java,
                            Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // For example, if the JSON holds only alertInfo, the mask is -2, so bit 1 stays set
            // and the null passed for panelStatus is replaced by PanelStatus(); the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(alertInfo, panelStatus, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SevereWeatherAlertData?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("alertInfo")

        alertInfoAdapter.toJson(writer, value.alertInfo)
        writer.name("panelStatus")

        panelStatusAdapter.toJson(writer, value.panelStatus)
        writer.endObject()
    }
}
