/*
 * Converts a Results JSON object to and from Results with Moshi. fromJson reads eventSessions
 * through a nullable list adapter, which turns each element into an EventSession with the adapter
 * registered in Moshi for that type. It reads hasMoreEvents through a Boolean adapter and skips
 * any other key. toJson writes both fields back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession
import com.lorvirio.alarmmobile.android.feature.video.sdm.ClipEventHistoryTraits.ClipEventHistoryResponse.Results
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ClipEventHistoryTraits_ClipEventHistoryResponse_ResultsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Results>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventSessions", "hasMoreEvents")

  private val nullableListOfEventSessionAdapter: JsonAdapter<List<EventSession>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EventSession::class.java), emptySet(), "eventSessions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMoreEvents")

  override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryResponse.Results").append(')') }

  override fun fromJson(reader: JsonReader): Results {
    var eventSessions: List<EventSession>? = null
    var hasMoreEvents: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check here, so a JSON null and an absent key both leave eventSessions
          // null, which Results accepts.
          eventSessions = nullableListOfEventSessionAdapter.fromJson(reader)
        }
        1 -> {
          // hasMoreEvents is required: an explicit null throws here, and an absent key throws
          // missingProperty when Results is built below.
          hasMoreEvents = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasMoreEvents", "hasMoreEvents", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return Results(
      eventSessions = eventSessions,
      hasMoreEvents = hasMoreEvents ?: throw Util.missingProperty("hasMoreEvents", "hasMoreEvents", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Results?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("eventSessions")
    // A null list is handed to the nullable adapter as it is; this code does not omit the key.
    nullableListOfEventSessionAdapter.toJson(writer, value.eventSessions)
    writer.name("hasMoreEvents")
    booleanAdapter.toJson(writer, value.hasMoreEvents)
    writer.endObject()
  }
}
