/*
 * Converts between JSON and GetAmbientCareReceiverStepsHistoryListResponse using Moshi. The
 * constructor fetches one delegate adapter per property type from the given Moshi, and both
 * directions share them. fromJson streams the object's keys, maps each through options to a branch
 * index, and buffers values in locals. It then creates a new response and replaces only the
 * properties whose keys were present. toJson emits the seven keys in a fixed order.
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

class GetAmbientCareReceiverStepsHistoryListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetAmbientCareReceiverStepsHistoryListResponse>() {
  /**
   * Positions in this list are the branch numbers used in fromJson, so the list and the when must
   * change together. Key matching is case-sensitive.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AmbientCareReceiverStepsSummary",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions", "TokenStatus")

  private val ambientCareReceiverStepsSummaryAdapter:
      JsonAdapter<AmbientCareReceiverStepsSummary> =
      moshi.adapter<AmbientCareReceiverStepsSummary>(AmbientCareReceiverStepsSummary::class.java,
      emptySet(), "ambientCareReceiverStepsSummary")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The lookup's qualifier set comes from this field's own ForceStringToBoolean annotation, read
   * by name through reflection, so the string must keep matching the field name.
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
   * Used only for tokenStatus in this adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "tokenStatus")

  /**
   * The capacity 68 equals the output length: 21 characters for "GeneratedJsonAdapter(", 46 for
   * the class name and 1 for ")".
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("GetAmbientCareReceiverStepsHistoryListResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GetAmbientCareReceiverStepsHistoryListResponse {
    reader.beginObject()
    // A null local means the key has not been seen. A repeated key overwrites, so the last value
    // wins.
    var ambientCareReceiverStepsSummary: AmbientCareReceiverStepsSummary? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // Each Set flag lets an explicit JSON null for a nullable property replace the default, while
    // a missing key leaves the default untouched.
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
          // A null summary throws instead of silently keeping the default summary object.
          ambientCareReceiverStepsSummary = ambientCareReceiverStepsSummaryAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("ambientCareReceiverStepsSummary",
              "AmbientCareReceiverStepsSummary", reader)
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        4 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the unknown value in full, nested structures included, so the next
          // selectName starts at a key.
          reader.skipValue()
        }
      }
    }
    // Requires the matching closing brace, and no object is built until it is consumed.
    reader.endObject()
    // Non-null properties fall back to the constructor defaults through the elvis operator, and
    // nullable ones through their Set flag. For example, if "AmbientCareReceiverStepsSummary" is
    // absent, the summary stays the instance created by the class's property initializer.
    return GetAmbientCareReceiverStepsHistoryListResponse().apply {
        this.ambientCareReceiverStepsSummary = ambientCareReceiverStepsSummary ?:
            this.ambientCareReceiverStepsSummary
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
   * Throws for a null response, so use nullSafe() where null must be written. All seven keys are
   * written on every call. Whether null-valued keys appear depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, response: GetAmbientCareReceiverStepsHistoryListResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AmbientCareReceiverStepsSummary")
    ambientCareReceiverStepsSummaryAdapter.toJson(writer, response.ambientCareReceiverStepsSummary)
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
