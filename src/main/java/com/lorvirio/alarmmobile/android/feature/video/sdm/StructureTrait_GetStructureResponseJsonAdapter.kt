/*
 * Moshi adapter for `StructureTrait.GetStructureResponse`, a JSON object with one required
 * "structures" array. Each list is read and written by a list adapter obtained from the given
 * `Moshi`. Unknown keys are skipped. A missing or null "structures" fails with a Moshi
 * `JsonDataException` instead of yielding a partial object.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class StructureTrait_GetStructureResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StructureTrait.GetStructureResponse>()
{
  /**
   * Precomputed names let `selectName` map "structures" to index 0; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("structures")

  /**
   * Resolved once at construction, and used for both reading and writing the array.
   */
  private val listOfStructureAdapter: JsonAdapter<List<StructureTrait.GetStructureResponse.Structure>> = moshi.adapter(Types.newParameterizedType(List::class.java, StructureTrait.GetStructureResponse.Structure::class.java), setOf(), "structures")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("StructureTrait.GetStructureResponse").append(')') 
  }

  @Suppress("UNCHECKED_CAST", "LocalVariableName")
  override fun fromJson(reader: JsonReader): StructureTrait.GetStructureResponse {
    var structures: List<StructureTrait.GetStructureResponse.Structure>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // .structures
          structures = listOfStructureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("structures", "structures", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the key and its value are discarded so that the reader stays aligned for the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, `structures` is still null and this throws; for example, `{}`
    // fails, while `{"structures":[]}` gives an empty list.
    return StructureTrait.GetStructureResponse(
      structures = structures ?: throw Util.missingProperty("structures", "structures", reader),
    )
  }

  /**
   * Writing needs a non-null value and always emits exactly `{"structures":[...]}`.
   */
  override fun toJson(writer: JsonWriter, response: StructureTrait.GetStructureResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("structures")
    listOfStructureAdapter.toJson(writer, response.structures)
    writer.endObject()
  }
}
