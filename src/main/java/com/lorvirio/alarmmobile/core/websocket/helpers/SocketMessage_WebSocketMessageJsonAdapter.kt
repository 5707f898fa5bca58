/*
 * Moshi JSON adapter that maps the capitalised JSON keys to the seven
 * SocketMessage.WebSocketMessage properties. fromJson reads keys by index into locals and clears
 * one mask bit for each key it finds. If all keys were present it calls the constructor directly.
 * Otherwise it calls the synthetic defaults constructor through reflection, passing the mask so
 * that missing fields get their Kotlin defaults. toJson writes the keys in the same fixed order.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SocketMessage_WebSocketMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SocketMessage.WebSocketMessage>() {
  /**
   * selectName returns an index into this list, and the when branches in fromJson depend on that
   * order, so reordering the names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DeviceId", "EventType",
      "EventValue", "NewState", "Property", "PropertyValue", "QstringForExtraData")

  /**
   * One adapter serves both DeviceId and EventType.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "eventValue")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "qStringForExtraData")

  override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(").append("SocketMessage.WebSocketMessage").append(')') }

  @Volatile
  private var constructorRef: Constructor<SocketMessage.WebSocketMessage>? = null

  override fun fromJson(reader: JsonReader): SocketMessage.WebSocketMessage {
    // The 0 start values only matter when the key is read: if a key is missing, its mask bit stays
    // set and the constructor uses the -1 default instead.
    var deviceId: Int? = 0
    var eventType: Int? = 0
    var eventValue: Any? = null
    var newState: Any? = null
    var property: Any? = null
    var propertyValue: Any? = null
    var qStringForExtraData: String? = null
    // Bit i stays 1 until the key at options index i has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skipping both the name and the value keeps the reader aligned on unknown keys.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here because the property is a non-null Int.
          deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId",
              reader)
          // Clears bit 0; each later branch clears the bit matching its index, e.g. 0xfffffffd
          // clears bit 1.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          eventType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType",
              "EventType", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          eventValue = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          newState = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          property = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          propertyValue = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          qStringForExtraData = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // Equality means the low seven bits are all clear. A message without QstringForExtraData
    // leaves bit 6 set, giving 0xffffffc0, so the reflective branch runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SocketMessage.WebSocketMessage(
          deviceId = deviceId!!,
          eventType = eventType!!,
          eventValue = eventValue,
          newState = newState,
          property = property,
          propertyValue = propertyValue,
          qStringForExtraData = qStringForExtraData
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SocketMessage.WebSocketMessage> = this.constructorRef ?:
          SocketMessage.WebSocketMessage::class.java.getDeclaredConstructor(Int::class.java,
          Int::class.java, Any::class.java, Any::class.java, Any::class.java, Any::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the constructor which arguments to replace with their defaults; the final
      // null fills the marker parameter.
      return localConstructor.newInstance(
          deviceId,
          eventType,
          eventValue,
          newState,
          property,
          propertyValue,
          qStringForExtraData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SocketMessage.WebSocketMessage?) {
    // Null values are refused here; callers must wrap the adapter in nullSafe() to write them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DeviceId")
    intAdapter.toJson(writer, value.deviceId)
    writer.name("EventType")
    intAdapter.toJson(writer, value.eventType)
    writer.name("EventValue")
    nullableAnyAdapter.toJson(writer, value.eventValue)
    writer.name("NewState")
    nullableAnyAdapter.toJson(writer, value.newState)
    writer.name("Property")
    nullableAnyAdapter.toJson(writer, value.property)
    writer.name("PropertyValue")
    nullableAnyAdapter.toJson(writer, value.propertyValue)
    writer.name("QstringForExtraData")
    nullableStringAdapter.toJson(writer, value.qStringForExtraData)
    writer.endObject()
  }
}
