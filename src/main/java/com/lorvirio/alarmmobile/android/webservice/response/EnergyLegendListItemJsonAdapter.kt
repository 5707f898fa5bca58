/*
 * Converts EnergyLegendListItem to and from JSON objects with Moshi. fromJson records which of the
 * five constructor parameters were read by clearing one bit per key in a mask that starts at -1.
 * If every key appeared, it calls the constructor directly. Otherwise it calls Kotlin's defaults
 * constructor reflectively with the mask, so absent parameters take their declared defaults. That
 * reflected constructor is looked up once and cached in a volatile field shared across calls.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnergyLegendListItemJsonAdapter(moshi: Moshi) : JsonAdapter<EnergyLegendListItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ID", "StartDate", "EndDate", "LegendText",
      "Color")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "meterId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "startTime")

  /**
   * Volatile makes a constructor cached by one thread visible to others, and a race between
   * threads only costs a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EnergyLegendListItem>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EnergyLegendListItem").append(')')
  }

  override fun fromJson(reader: JsonReader): EnergyLegendListItem {
    // Bits 0 to 4 stand for meterId, startTime, stopTime, text and color, and a bit still set
    // means that key was absent. For example, JSON with only ID and Color clears bits 0 and 4,
    // leaving 0xffffffee.
    var mask = -1
    // The 0 placeholder is not used as the value when ID is absent, because its mask bit stays set
    // and the constructor's own default applies.
    var meterId: Int? = 0
    var startTime: String? = null
    var stopTime: String? = null
    var text: String? = null
    var color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          meterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meterId", "ID", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          startTime = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          stopTime = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits cleared, which happens only when all five keys were read.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters present, invoke constructor
      return EnergyLegendListItem(
          meterId = meterId!!,
          startTime = startTime,
          stopTime = stopTime,
          text = text,
          color = color
      )
    } else {
      // Reflectively invoke constructor, either some parameters have default values or were absent in JSON

      val localConstructor: Constructor<EnergyLegendListItem> = this.constructorRef ?:
          EnergyLegendListItem::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter, which carries no value.
      return localConstructor.newInstance(
          meterId,
          startTime,
          stopTime,
          text,
          color,
          mask,
          null
      )
    }
  }

  /**
   * A null item is rejected, and each of the five keys is written in a fixed order even when its
   * value is null.
   */
  override fun toJson(writer: JsonWriter, energyLegendListItem: EnergyLegendListItem?) {
    if (energyLegendListItem == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ID")
    intAdapter.toJson(writer, energyLegendListItem.meterId)
    writer.name("StartDate")
    nullableStringAdapter.toJson(writer, energyLegendListItem.startTime)
    writer.name("EndDate")
    nullableStringAdapter.toJson(writer, energyLegendListItem.stopTime)
    writer.name("LegendText")
    nullableStringAdapter.toJson(writer, energyLegendListItem.text)
    writer.name("Color")
    nullableStringAdapter.toJson(writer, energyLegendListItem.color)
    writer.endObject()
  }
}
