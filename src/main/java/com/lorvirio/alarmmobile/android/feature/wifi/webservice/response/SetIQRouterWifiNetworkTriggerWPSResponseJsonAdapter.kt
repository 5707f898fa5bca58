/*
 * Converts a SetIQRouterWifiNetworkTriggerWPSResponse to and from JSON with Moshi, with one
 * delegate adapter per property, all built once from the Moshi instance passed to the constructor.
 * fromJson matches each key against the options table and sends the value to that property's
 * adapter. It holds the values in local variables, then copies onto a freshly constructed response
 * only those the JSON actually supplied. toJson writes all six keys in a fixed order whatever
 * their values.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SetIQRouterWifiNetworkTriggerWPSResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetIQRouterWifiNetworkTriggerWPSResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the 0 to 5 branches in fromJson; reordering it would send values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
      "TokenStatus")

  /**
   * Uses the primitive boolean type, so this adapter never yields a null Kotlin Boolean from a
   * valid value, and fromJson still guards against a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  // Looked up by field name below to pick up the qualifier annotation.
  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
          Types.getFieldJsonQualifierAnnotations(SetIQRouterWifiNetworkTriggerWPSResponseJsonAdapter::class.java,
              "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  /**
   * Nullable delegates like this one accept a JSON null and return it as Kotlin null rather than
   * failing.
   */
  private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
      moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

  override fun toString(): String =
      buildString(62) {
        append("GeneratedJsonAdapter(").append("SetIQRouterWifiNetworkTriggerWPSResponse").append(')')
      }

  /**
   * Rejects a JSON null for DidSeamlesslyLogin, Success and TokenStatus, but accepts null for the
   * three nullable properties.
   */
  override fun fromJson(reader: JsonReader): SetIQRouterWifiNetworkTriggerWPSResponse {
    reader.beginObject()
    var didSeamlesslyLogin: Boolean? = null
    var tokenStatus: Int? = null
    var isSuccess: Boolean? = null
    var errorMessage: String? = null
    // A Set flag is needed because null is a legal value here, so the variable alone cannot tell
    // an explicit "ErrorMessage": null from a missing key.
    var errorMessageSet: Boolean = false
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // For example, "DidSeamlesslyLogin": null throws the exception Util.unexpectedNull
          // builds, naming both the property and the JSON key, instead of storing null.
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        2 -> {
          // Reads Success through the qualifier-annotated adapter, so its conversion is whatever
          // the ForceStringToBoolean qualifier resolves to in this Moshi instance.
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        }
        3 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        4 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        5 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too; otherwise the reader would be left on it and the next
          // hasNext and selectName calls would misread the stream.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starts from the no-argument constructor's defaults. For example, {"Success": true} assigns
    // only isSuccess, while {"ErrorMessage": null} replaces the default error message with null.
    return SetIQRouterWifiNetworkTriggerWPSResponse().apply {
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
      this.isSuccess = isSuccess ?: this.isSuccess
      this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
      this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
      this.tokenStatus = tokenStatus ?: this.tokenStatus
    }
  }

  override fun toJson(writer: JsonWriter, value: SetIQRouterWifiNetworkTriggerWPSResponse?) {
    if (value == null) {
      // A null top-level value is not written as JSON null; callers must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every key even when its value is null, so the output always has the same six names in
    // this order.
    writer.beginObject()
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
    writer.name("SeamlessLoginNewResponse")
    nullableSeamlessLoginNewResponseAdapter.toJson(writer, value.seamlessLoginNewResponse)
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
    writer.name("TokenStatus")
    intAdapter.toJson(writer, value.tokenStatus)
    writer.endObject()
  }
}
