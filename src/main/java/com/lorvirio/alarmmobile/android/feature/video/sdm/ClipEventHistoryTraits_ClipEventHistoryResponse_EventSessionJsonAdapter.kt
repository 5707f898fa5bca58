/*
 * Converts one event session JSON object to and from EventSession with Moshi. fromJson matches
 * each key against a fixed option table. It hands string values to one shared String adapter and
 * the events array to a List<String> adapter. It also records in a bit mask which of the three URL
 * fields were read. When all three arrived it calls the primary constructor directly. Otherwise it
 * looks up the default-argument constructor once, caches it, and passes the mask so that absent
 * URLs take their declared defaults.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClipEventHistoryTraits_ClipEventHistoryResponse_EventSessionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventSession>() {
  /**
   * The index of each name is what selectName returns and what the when branches in fromJson match
   * on, so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventSessionId", "startTime",
      "endTime", "events", "previewUrl", "manifestUrl", "downloadUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventSessionId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "events")

  /**
   * Holds the default-argument constructor after its first lookup; two threads racing on the first
   * lookup at worst both look it up and store the same constructor.
   */
  @Volatile private var constructorRef: Constructor<EventSession>? = null

  override fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession").append(')') }

  override fun fromJson(reader: JsonReader): EventSession {
    var eventSessionId: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var events: List<String>? = null
    var previewUrl: String? = null
    var manifestUrl: String? = null
    var downloadUrl: String? = null

    // A set bit marks a parameter that still needs its default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here rather than leaving the field unset, so a null never
        // falls back to a default.
        0 -> eventSessionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("eventSessionId", "eventSessionId", reader)

        1 -> startTime = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startTime", "startTime", reader)

        2 -> endTime = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("endTime", "endTime", reader)

        3 -> events = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("events", "events", reader)

        4 -> {
          previewUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("previewUrl", "previewUrl", reader)
          // Clearing bit 4 marks previewUrl as read, and bits 5 and 6 do the same below for
          // manifestUrl and downloadUrl; bits 0 to 3 are never cleared.
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          manifestUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("manifestUrl", "manifestUrl", reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          downloadUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("downloadUrl", "downloadUrl", reader)
          mask = mask and (1 shl 6).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff8f is -1 with bits 4, 5 and 6 cleared, so this matches only when all three URLs were
    // read. For example, reading only previewUrl leaves 0xffffffef, which takes the reflective
    // path below. The as String casts rely on this match.
    if (mask == 0xffffff8f.toInt()) {
      return EventSession(
        eventSessionId = eventSessionId ?: throw Util.missingProperty("eventSessionId", "eventSessionId", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        events = events ?: throw Util.missingProperty("events", "events", reader),
        previewUrl = previewUrl as String,
        manifestUrl = manifestUrl as String,
        downloadUrl = downloadUrl as String
      )
    }
    // The parameter types must follow EventSession's constructor order, then the Int mask and
    // Kotlin's default-constructor marker; a mismatch throws NoSuchMethodException.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        EventSession::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        List::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
        constructorRef = it
      }
    // Unread URLs are passed as null with their mask bit still set, so the constructor uses their
    // defaults; the trailing null fills the marker slot.
    return localConstructor.newInstance(
      eventSessionId ?: throw Util.missingProperty("eventSessionId", "eventSessionId", reader),
      startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
      endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
      events ?: throw Util.missingProperty("events", "events", reader),
      previewUrl,
      manifestUrl,
      downloadUrl,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: EventSession?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every field is written in the option-table order, so the output keys are the ones fromJson
    // reads back.
    writer.beginObject()
    writer.name("eventSessionId")
    stringAdapter.toJson(writer, value.eventSessionId)
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value.endTime)
    writer.name("events")
    listOfStringAdapter.toJson(writer, value.events)
    writer.name("previewUrl")
    stringAdapter.toJson(writer, value.previewUrl)
    writer.name("manifestUrl")
    stringAdapter.toJson(writer, value.manifestUrl)
    writer.name("downloadUrl")
    stringAdapter.toJson(writer, value.downloadUrl)
    writer.endObject()
  }
}
