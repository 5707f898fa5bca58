/*
 * Converts BaseGetEventHistoryV2Response to and from JSON with Moshi. fromJson matches each key
 * against options by index and decodes it with an adapter for that property's type. It then copies
 * only the keys it saw onto a freshly constructed response, so absent keys keep the class
 * defaults. Non-null properties reject a JSON null, while nullable ones use Set flags to tell an
 * explicit null apart from a missing key. toJson always writes all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BaseGetEventHistoryV2ResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseGetEventHistoryV2Response>() {
  /**
   * Each key's position here is the index that selectName returns, and that index picks the
   * matching branch in fromJson, so reordering this list remaps fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("HistoryDays", "DidSeamlesslyLogin", "ErrorMessage",
      "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions", "TokenStatus")

  /**
   * The trailing string passed to each moshi.adapter call names the property, for use in Moshi's
   * lookup error messages.
   */
  private val listOfEventHistoryDayItemAdapter: JsonAdapter<List<EventHistoryDayItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventHistoryDayItem::class.java), emptySet(),
      "historyDays")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.java,
      Types.getFieldJsonQualifierAnnotations(BaseGetEventHistoryV2ResponseJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
      moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BaseGetEventHistoryV2Response").append(')')
  }

  override fun fromJson(reader: JsonReader): BaseGetEventHistoryV2Response {
    reader.beginObject()
    // A null local means the key was not seen, which works only for properties that cannot
    // legitimately be null.
    var historyDays: List<EventHistoryDayItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // Set flags are needed for nullable properties, since null is a valid decoded value there and
    // cannot also mean "absent".
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    while (reader.hasNext()) {
      // selectName returns the matching index into options, or -1 for any key not in the list.
      when (reader.selectName(options)) {
        // A JSON null for HistoryDays throws a JsonDataException naming both the property and the
        // JSON key, instead of silently keeping the default.
        0 -> historyDays = listOfEventHistoryDayItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("historyDays",
            "HistoryDays", reader)
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
            "DidSeamlesslyLogin", reader)
        // An explicit null is kept and flagged, so it overrides the default later.
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
            "Success", reader)
        4 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Must run after the loop so the reader moves past the closing brace before the next read.
    reader.endObject()
    // Constructed with defaults first, so any property never seen in the JSON keeps its declared
    // initial value.
    val result = BaseGetEventHistoryV2Response()
    // For {"Success":true}, historyDays stays the default empty list and isSuccess becomes true.
    result.historyDays = historyDays ?: result.historyDays
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // For {"ErrorMessage":null}, errorMessage becomes null even if the default was non-null.
    // Without the key, the default is kept.
    result.errorMessage = if (errorMessageSet) errorMessage  else result.errorMessage
    result.isSuccess = isSuccess ?: result.isSuccess
    result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse  else result.seamlessLoginNewResponse
    result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions  else result.selectedCustomerPermissions
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    return result
  }

  override fun toJson(writer: JsonWriter, value_: BaseGetEventHistoryV2Response?) {
    // Nulls are rejected here, so callers must wrap the adapter with nullSafe() to write a null
    // response.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null, so the output never depends on which keys
    // the input carried.
    writer.name("HistoryDays")
    listOfEventHistoryDayItemAdapter.toJson(writer, value_.historyDays)
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
    writer.name("SeamlessLoginNewResponse")
    nullableSeamlessLoginNewResponseAdapter.toJson(writer, value_.seamlessLoginNewResponse)
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
    writer.name("TokenStatus")
    intAdapter.toJson(writer, value_.tokenStatus)
    writer.endObject()
  }
}
