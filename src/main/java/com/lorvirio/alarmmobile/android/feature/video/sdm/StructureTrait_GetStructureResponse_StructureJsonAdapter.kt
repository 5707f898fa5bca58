/*
 * Moshi adapter for `StructureTrait.GetStructureResponse.Structure`, a JSON object whose only
 * field is the required string "name". Reading walks the object's keys, keeps "name" and skips
 * every other key. Writing emits only "name". A null or absent name throws a Moshi
 * `JsonDataException`.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class StructureTrait_GetStructureResponse_StructureJsonAdapter(moshi: Moshi) : JsonAdapter<StructureTrait.GetStructureResponse.Structure>()
{
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  /**
   * The string adapter comes from the given `Moshi` and serves both directions.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "name")

  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("StructureTrait.GetStructureResponse.Structure").append(')') 
  }

  @Suppress("UNCHECKED_CAST", "LocalVariableName")
  override fun fromJson(reader: JsonReader): StructureTrait.GetStructureResponse.Structure {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // .name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For `{"name":"Home","type":"x"}`, the "type" key and its value are dropped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves `name` null, so `{}` fails here.
    return StructureTrait.GetStructureResponse.Structure(
      name = name ?: throw Util.missingProperty("name", "name", reader),
    )
  }

  /**
   * A null structure is rejected; otherwise the output is `{"name":"..."}` with no other fields.
   */
  override fun toJson(writer: JsonWriter, structure: StructureTrait.GetStructureResponse.Structure?) {
    if (structure == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, structure.name)
    writer.endObject()
  }
}
