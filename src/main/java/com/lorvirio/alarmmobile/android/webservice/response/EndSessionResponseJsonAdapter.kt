/*
 * Converts EndSessionResponse objects to and from JSON objects with Moshi, mapping the capitalised
 * wire keys to the response's properties. fromJson accepts keys in any order and matches each one
 * by its index in options. It hands each value to a per-type adapter, then builds a
 * default-constructed response and overwrites only the properties whose keys appeared. toJson
 * writes all six keys in a fixed order. The Success value goes through an adapter looked up with
 * the qualifier annotations on its own property, so it can be decoded differently from the plain
 * Boolean adapter.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EndSessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EndSessionResponse>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so reordering or
   * inserting names means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success",
      "SeamlessLoginNewResponse", "SelectedCustomerPermissions", "TokenStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  /**
   * The annotation on this property is read back reflectively by the property-name string passed
   * to getFieldJsonQualifierAnnotations, so renaming the property without updating that string
   * loses the qualifier.
   */
  @ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      Types.getFieldJsonQualifierAnnotations(EndSessionResponseJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
      moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(),
      "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EndSessionResponse").append(')')
  }

  /**
   * A JSON null for DidSeamlesslyLogin, Success or TokenStatus throws through unexpectedNull,
   * while a null for the other three keys is stored as a real value.
   */
  override fun fromJson(reader: JsonReader): EndSessionResponse {
    reader.beginObject()
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // These flags separate "key absent" from "key present with JSON null", which a null local
    // alone cannot show for nullable properties.
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
           "DidSeamlesslyLogin", reader)
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
            "Success", reader)
        3 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        4 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        5 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped along with the name so the reader stays positioned at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Properties whose keys were absent keep what the no-argument constructor gives them, so
    // {"Success":true} leaves TokenStatus at its constructor default.
    val result = EndSessionResponse()

    with (result) {
        // The Elvis fallback is enough for the non-null properties because a null local can only
        // mean the key was absent, since an explicit JSON null already threw.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
        this.isSuccess = isSuccess ?: this.isSuccess
        this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else
            this.seamlessLoginNewResponse
        this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else
            this.selectedCustomerPermissions
        this.tokenStatus = tokenStatus ?: this.tokenStatus
    }
    return result
  }

  /**
   * A null response is rejected, and callers needing null support must use nullSafe(). Every key
   * is written even when its property is null, so the output always has all six names.
   */
  override fun toJson(writer: JsonWriter, response: EndSessionResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, response.errorMessage)
    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
    writer.name("SeamlessLoginNewResponse")
    nullableSeamlessLoginNewResponseAdapter.toJson(writer, response.seamlessLoginNewResponse)
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
    writer.name("TokenStatus")
    intAdapter.toJson(writer, response.tokenStatus)
    writer.endObject()
  }
}
