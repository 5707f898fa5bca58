/*
 * Converts GetSmartArmingRulesResponse to and from JSON with Moshi. It covers the three fields
 * declared on the class and six more the response gets from BaseResponse. fromJson walks the
 * object once, matches each key by index against options and holds each value in a local. Only
 * after endObject does it build a fresh response, overwriting defaults just for keys that
 * appeared. Required keys turn an explicit null into an exception, while nullable keys use a Set
 * flag so that an explicit null replaces the default. toJson writes all nine keys in the order of
 * options.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [GetSmartArmingRulesResponse].
 */
class GetSmartArmingRulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSmartArmingRulesResponse>() {
  /**
   * selectName returns the position of the matched name in this list, and the when branches in
   * fromJson are keyed by those positions. Inserting or reordering a name therefore shifts every
   * branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Description", "PageTitle",
      "SmartArmingRules", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions", "TokenStatus")

  /**
   * This adapter is shared by Description and PageTitle. The last argument only labels the field
   * in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val listOfSmartArmingRuleItemAdapter: JsonAdapter<List<SmartArmingRuleItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SmartArmingRuleItem::class.java),
      emptySet(), "smartArmingRules")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * getFieldJsonQualifierAnnotations reads back the ForceStringToBoolean qualifier on this field,
   * so Moshi returns the adapter registered for that qualifier instead of the plain boolean one.
   * Removing the annotation would change how Success is read and written.
   */
  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      com.squareup.moshi.Types.getFieldJsonQualifierAnnotations(GetSmartArmingRulesResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
      "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter:
      JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
      emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetSmartArmingRulesResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): GetSmartArmingRulesResponse {
    var description: String? = null
    var pageTitle: String? = null
    var smartArmingRules: List<SmartArmingRuleItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // Nullable adapters return null both for a JSON null and for nothing read at all. These flags
    // record that the key was present, so a key sent as null can be told apart from a missing one.
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: for {"PageTitle":"Rules","Extra":1}, PageTitle matches index 1 and is stored.
      // Extra gives -1, so its name and value are skipped. Every other local stays null.
      when (reader.selectName(options)) {
        0 -> {
          description = stringAdapter.fromJson(reader)
          // A required key sent as null fails with a JsonDataException that names both the field
          // and the JSON key; it does not fall back to the default.
          if (description == null) {
            throw Util.unexpectedNull("description", "Description", reader)
          }
        }
        1 -> {
          pageTitle = stringAdapter.fromJson(reader)
          if (pageTitle == null) {
            throw Util.unexpectedNull("pageTitle", "PageTitle", reader)
          }
        }
        2 -> {
          smartArmingRules = listOfSmartArmingRuleItemAdapter.fromJson(reader)
          if (smartArmingRules == null) {
            throw Util.unexpectedNull("smartArmingRules", "SmartArmingRules", reader)
          }
        }
        3 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
          if (didSeamlesslyLogin == null) {
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
          }
        }
        4 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        5 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
          if (isSuccess == null) {
            throw Util.unexpectedNull("isSuccess", "Success", reader)
          }
        }
        6 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        7 -> {

          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)

          selectedCustomerPermissionsSet = true
        }
        8 -> {
          // TokenStatus is read through the primitive int adapter, so the value must be a JSON
          // number that fits in an Int.
          tokenStatus = intAdapter.fromJson(reader)
          if (tokenStatus == null) {
            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The response is built only after the whole object is read, so constructor defaults survive
    // for missing keys. With the example above, description stays "", smartArmingRules stays an
    // empty list and pageTitle becomes "Rules".
    val result = GetSmartArmingRulesResponse()
    result.description = description ?: result.description
    result.pageTitle = pageTitle ?: result.pageTitle
    result.smartArmingRules = smartArmingRules ?: result.smartArmingRules
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // If the JSON has "ErrorMessage":null, errorMessage is set to null. If the key is left out,
    // whatever BaseResponse initialises stays in place. The two fields below follow the same rule.
    result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
    result.isSuccess = isSuccess ?: result.isSuccess
    result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse
        else result.seamlessLoginNewResponse
    result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet)
        selectedCustomerPermissions else result.selectedCustomerPermissions
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    return result
  }

  /**
   * A null response is refused outright. Inside the object, every key is written even when a
   * nullable value is null; whether those null entries appear in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, response: GetSmartArmingRulesResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Description")
    stringAdapter.toJson(writer, response.description)
    writer.name("PageTitle")
    stringAdapter.toJson(writer, response.pageTitle)
    writer.name("SmartArmingRules")
    listOfSmartArmingRuleItemAdapter.toJson(writer, response.smartArmingRules)
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, response.errorMessage)
    writer.name("Success")
    // Success is written through the qualified adapter, so its output form is whatever the
    // ForceStringToBoolean adapter produces.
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
