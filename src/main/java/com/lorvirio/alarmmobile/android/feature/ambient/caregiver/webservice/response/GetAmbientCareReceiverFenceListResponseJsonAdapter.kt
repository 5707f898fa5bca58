/*
 * Converts between JSON and GetAmbientCareReceiverFenceListResponse using Moshi. The constructor
 * asks the supplied Moshi for one delegate adapter per property type, once, and fromJson and
 * toJson both reuse them. fromJson walks the object's keys, matches each against options by index,
 * and holds values in locals. Only after the whole object is read does it build a fresh response,
 * overwriting just the properties whose keys appeared. toJson writes the same eight keys back in a
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAmbientCareReceiverFenceListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetAmbientCareReceiverFenceListResponse>() {
  /**
   * The index order here must match the when branches in fromJson, because selectName returns the
   * position of the matched key. Reordering or inserting a key without renumbering the branches
   * sends values to the wrong property. Matching is exact and case-sensitive, so a key spelled
   * "success" falls into the -1 branch and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("careReceiverId", "fences",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions", "TokenStatus")

  /**
   * Shared by careReceiverId and tokenStatus, since both are read as primitive ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "careReceiverId")

  private val listOfAmbientFenceInfoAdapter: JsonAdapter<List<AmbientFenceInfo>> =
      moshi.adapter<List<AmbientFenceInfo>>(Types.newParameterizedType(List::class.java,
      AmbientFenceInfo::class.java), emptySet(), "fences")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The qualifier set passed to the lookup is read reflectively from this field's own annotations,
   * so Moshi returns the adapter bound to ForceStringToBoolean instead of the plain boolean
   * adapter. The string argument must stay equal to the field name for that lookup to find the
   * field.
   */
  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      Types.getFieldJsonQualifierAnnotations(javaClass,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter:
      JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter<SeamlessLoginNewResponse?>(
      SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter:
      JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(
      CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  /**
   * The capacity 61 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 39 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("GetAmbientCareReceiverFenceListResponse").append(')')
  }

  /**
   * Nullable locals start at null to mean "not seen yet". A duplicate key simply overwrites the
   * earlier value, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): GetAmbientCareReceiverFenceListResponse {
    reader.beginObject()
    var careReceiverId: Int? = null
    var fences: List<AmbientFenceInfo>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // The Set flags separate an explicit JSON null from an absent key for the nullable properties.
    // {"ErrorMessage": null} sets the flag and stores null, while omitting the key leaves the flag
    // false so the default survives.
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null result is rejected: unexpectedNull builds an exception naming both the property
          // and the JSON key, and parsing stops. The branches for fences, DidSeamlesslyLogin,
          // Success and TokenStatus follow the same rule.
          careReceiverId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("careReceiverId",
              "careReceiverId", reader)
        }
        1 -> {
          fences = listOfAmbientFenceInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("fences", "fences", reader)
        }
        2 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        3 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        4 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        5 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        6 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        7 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. skipName consumes the unmatched key and skipValue discards its
          // whole value, nested objects and arrays included, so the reader stays aligned for the
          // next hasNext.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the object is fully read before any result is built.
    reader.endObject()
    // Properties start from the no-argument constructor's defaults. Non-null ones keep their
    // default when the key was absent, through the elvis fallback. Nullable ones use the Set flag
    // instead, because null is a legitimate parsed value for them. For example, a payload of only
    // {"Success": true} yields isSuccess true and every other property at its default.
    return GetAmbientCareReceiverFenceListResponse().apply {
        this.careReceiverId = careReceiverId ?: this.careReceiverId
        this.fences = fences ?: this.fences
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
        this.isSuccess = isSuccess ?: this.isSuccess
        this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse
            else this.seamlessLoginNewResponse
        this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions
            else this.selectedCustomerPermissions
        this.tokenStatus = tokenStatus ?: this.tokenStatus
    }
  }

  /**
   * A null response throws, so callers that must write null should wrap this adapter with
   * nullSafe(). Every key is written on each call in the same order. For a nullable property
   * holding null, whether its key appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, response: GetAmbientCareReceiverFenceListResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("careReceiverId")
    intAdapter.toJson(writer, response.careReceiverId)
    writer.name("fences")
    listOfAmbientFenceInfoAdapter.toJson(writer, response.fences)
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
