/*
 * Converts a ClipEventHistoryRequest to and from a JSON object with the keys "params" and
 * "command" through Moshi. fromJson accepts the keys in any order and skips unknown keys. It hands
 * the nested params object to requestParamsAdapter and the command string to stringAdapter, then
 * builds the instance. The params field is always required. When "command" is absent, a
 * reflectively found constructor fills in its default, and that constructor is looked up once and
 * cached in constructorRef. toJson writes both fields in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClipEventHistoryTraits_ClipEventHistoryRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryRequest>() {
  /**
   * The position of each name here is the index that selectName returns, so 0 means params and 1
   * means command in the when below.
   */
  private val `options`: JsonReader.Options = JsonReader.Options.of("params", "command")

  private val requestParamsAdapter: JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams>
      = moshi.adapter(ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams::class.java,
      emptySet(), "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "command")

  /**
   * The constructor is cached on first use. Two threads racing here may both look it up, but each
   * stores an equivalent constructor, so the race does no harm.
   */
  @Volatile
  private var constructorRef: Constructor<ClipEventHistoryTraits.ClipEventHistoryRequest>? = null

  override fun fromJson(reader: JsonReader): ClipEventHistoryTraits.ClipEventHistoryRequest {
    var params: ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams? = null
    var command: String? = null
    // The value -1 has every bit set, which marks each defaulted parameter as still missing. Bit 1
    // stands for command.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // params
          params = requestParamsAdapter.fromJson(reader)
          if (params == null) {
            throw Util.unexpectedNull("params", "params", reader)
          }
        }
        1 -> {
          // command
          command = stringAdapter.fromJson(reader)
          if (command == null) {
            throw Util.unexpectedNull("command", "command", reader)
          }
          // Clears bit 1 to record that command was read. For example, -1 and 0xfffffffd gives
          // 0xfffffffd, which is -3.
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -3 only when the command branch ran. If the JSON was {"params":{...}}, the
    // mask stays -1, so the defaults path below is taken.
    if (_mask0 == 0xfffffffd.toInt()) {
      // Every defaulted parameter was read, so the primary constructor is enough
      return ClipEventHistoryTraits.ClipEventHistoryRequest(
        params = params ?: throw Util.missingProperty("params", "params", reader),
        command = command as String
      )
    } else {
      // Missing defaulted parameters go through the synthetic defaults constructor
      val localConstructor: Constructor<ClipEventHistoryTraits.ClipEventHistoryRequest> =
          this.constructorRef ?: ClipEventHistoryTraits.ClipEventHistoryRequest::class.java
          .getDeclaredConstructor(ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Slot 1 may still be null here. The set bit in _mask0 tells the constructor to ignore that
      // null and use the default instead.
      val _arg1 = arrayOfNulls<Any?>(2)
      _arg1[0] = params ?: throw Util.missingProperty("params", "params", reader)
      _arg1[1] = command
      // The arguments are passed as the two field values, the mask, and null for the trailing
      // marker parameter.
      return localConstructor.newInstance(
          *_arg1,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClipEventHistoryTraits.ClipEventHistoryRequest?) {
    // A null value is rejected, so callers that need to write null must wrap this adapter in
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("params")
    requestParamsAdapter.toJson(writer, value_.params)
    writer.name("command")
    stringAdapter.toJson(writer, value_.command)
    writer.endObject()
  }

  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryRequest")
      append(')') }
}
