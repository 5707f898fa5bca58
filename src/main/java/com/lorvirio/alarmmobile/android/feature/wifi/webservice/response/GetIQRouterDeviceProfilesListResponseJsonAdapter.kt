/*
 * Reads and writes GetIQRouterDeviceProfilesListResponse as JSON through Moshi, handing each of
 * its seven keys to an adapter created once per instance. fromJson scans the object a single time
 * and records the values along with which keys appeared. DeviceProfiles then goes to the
 * constructor, and the other fields are set as properties, each keeping its constructed value when
 * its key is missing. When DeviceProfiles is missing, the class's empty-list default is applied
 * through a reflected constructor cached in constructorRef. toJson writes the same keys in a fixed
 * order.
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
import java.lang.reflect.Constructor

class GetIQRouterDeviceProfilesListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetIQRouterDeviceProfilesListResponse>() {
  /**
   * 59 = 21 characters for the prefix, 37 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("GetIQRouterDeviceProfilesListResponse").append(')')
  }

  /**
   * The indexes that selectName returns follow this order, from DeviceProfiles at 0 to TokenStatus
   * at 6, and the when branches depend on it; keys not listed return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DeviceProfiles",
      "DidSeamlesslyLogin",
      "ErrorMessage",
      "Success",
      "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions",
      "TokenStatus")

  /**
   * The list adapter is typed non-null to match the non-null property; the parameterized type lets
   * Moshi resolve the WifiDeviceProfileItem element type.
   */
  private val listOfWifiDeviceProfileItemAdapter: JsonAdapter<List<WifiDeviceProfileItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WifiDeviceProfileItem::class.java), emptySet(), "wifiDeviceProfiles")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Types.getFieldJsonQualifierAnnotations reads the qualifiers from this field by name, so the
   * string must always match the field's name.
   */
  @ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      Types.getFieldJsonQualifierAnnotations(GetIQRouterDeviceProfilesListResponseJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter:
      JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
      emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  @Volatile
  private var constructorRef: Constructor<GetIQRouterDeviceProfilesListResponse>? = null

  public override fun fromJson(reader: JsonReader): GetIQRouterDeviceProfilesListResponse {
    var wifiDeviceProfiles: List<WifiDeviceProfileItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var errorMessageSet: Boolean = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet: Boolean = false
    var tokenStatus: Int? = null
    // -1 sets every bit. A bit still set at the end tells the constructor to use that parameter's
    // default; only bit 0 (DeviceProfiles) is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for DeviceProfiles throws through Util.unexpectedNull instead of
        // becoming an empty list; only a missing key gets the default.
        0 -> {
          // wifiDeviceProfiles
          wifiDeviceProfiles =
              listOfWifiDeviceProfileItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("wifiDeviceProfiles", "DeviceProfiles", reader)
          // Clearing bit 0 marks the list as read: -1 and 0xfffffffe gives -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          // The flag lets a JSON null overwrite the property, while a missing key leaves it
          // unchanged.
          errorMessageSet = true
        }
        // Success decodes through the annotation-qualified adapter and, like the other non-null
        // fields, rejects null.
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginNewResponse =
              nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        5 -> {
          selectedCustomerPermissions =
              nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested or not, so parsing resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality with -2 means bit 0 was cleared, so the list was read and the plain constructor
    // needs no default.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetIQRouterDeviceProfilesListResponse(
        wifiDeviceProfiles as List<WifiDeviceProfileItem>
      ).apply {
        // The local is null only if the key was absent, so the Elvis keeps the constructor's value
        // in exactly that case.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
        this.isSuccess = isSuccess ?: this.isSuccess
        this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
        this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
        this.tokenStatus = tokenStatus ?: this.tokenStatus
      }
    }
    // Reached only when DeviceProfiles was absent. The lookup matches the overload that takes the
    // list, an int mask and the marker type, and stores it for later calls.
    val localConstructor: Constructor<GetIQRouterDeviceProfilesListResponse> =
        this.constructorRef ?:
        GetIQRouterDeviceProfilesListResponse::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // With the mask at -1, bit 0 is set, so the null passed for the list is ignored and the
    // class's empty ArrayList default is used; the last null fills the marker slot.
    return localConstructor.newInstance(
      wifiDeviceProfiles,
      mask0,
      null
    ).apply {
      // These follow the same rules as the direct path, so both return paths fill the fields
      // inherited from BaseResponse the same way.
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
      this.isSuccess = isSuccess ?: this.isSuccess
      this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
      this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
      this.tokenStatus = tokenStatus ?: this.tokenStatus
    }
  }

  public override fun toJson(writer: JsonWriter,
      value: GetIQRouterDeviceProfilesListResponse?): Unit {
    // A null value is rejected here; callers that need null output wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call in the order of options, so a list or field that was
    // defaulted on read is written out with its default.
    writer.beginObject()
    writer.name("DeviceProfiles")
    listOfWifiDeviceProfileItemAdapter.toJson(writer, value.wifiDeviceProfiles)
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("Success")
    // Success is written with the same qualified adapter that reads it.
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
