/*
 * Converts the IQ router device-list response between JSON and GetIQRouterDeviceListResponse
 * objects using Moshi. fromJson reads the object once. It matches each key against options by
 * index, passes the value to the field's adapter built in the constructor, and records which keys
 * it saw. Only IQRouters goes through the constructor; the six other fields are assigned as
 * properties afterwards, and a missing key leaves whatever value the constructed object already
 * holds. toJson writes the same seven keys back in a fixed order. The default-argument constructor
 * is looked up by reflection only when it is needed, then cached in constructorRef.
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

class GetIQRouterDeviceListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetIQRouterDeviceListResponse>() {
  /**
   * Capacity 51 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 29 for the
   * type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetIQRouterDeviceListResponse").append(')')
  }

  /**
   * selectName returns a key's position in this list, or -1 for any other key, so this order must
   * match the branches in fromJson: IQRouters is 0 and TokenStatus is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("IQRouters",
      "DidSeamlesslyLogin",
      "ErrorMessage",
      "Success",
      "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions",
      "TokenStatus")

  /**
   * The parameterized type makes Moshi resolve an adapter for List<IQRouterItem> rather than for a
   * raw List.
   */
  private val nullableListOfIQRouterItemAdapter: JsonAdapter<List<IQRouterItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IQRouterItem::class.java),
      emptySet(), "iqRouterItems")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  @ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      Types.getFieldJsonQualifierAnnotations(GetIQRouterDeviceListResponseJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter:
      JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
      emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  @Volatile
  private var constructorRef: Constructor<GetIQRouterDeviceListResponse>? = null

  public override fun fromJson(reader: JsonReader): GetIQRouterDeviceListResponse {
    var iqRouterItems: List<IQRouterItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var errorMessageSet: Boolean = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet: Boolean = false
    var tokenStatus: Int? = null
    // Bit mask of constructor parameters that still need their default: it starts at -1 (all bits
    // set), and bit 0 stands for the list parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // iqRouterItems
          iqRouterItems = nullableListOfIQRouterItemAdapter.fromJson(reader)
          // Clearing bit 0 records that IQRouters was present, even when its value was JSON null,
          // so that null replaces the default instead of falling back to it; -1 and 0xfffffffe
          // gives -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // The property is non-null, so an explicit JSON null throws through Util.unexpectedNull,
        // naming both the property and the JSON key; only a missing key falls back to the existing
        // value.
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          // The flag tells an explicit null, which later overwrites the property, apart from a
          // missing key, which keeps the constructed value.
          errorMessageSet = true
        }
        // Follows the same null rule as DidSeamlesslyLogin, but decodes through the
        // annotation-qualified adapter.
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
          // Consuming the value as well leaves the reader at the next key; skipValue passes over
          // nested objects or arrays whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means exactly bit 0 was cleared, so every constructor parameter came from the JSON and
    // the plain constructor is called without reflection.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetIQRouterDeviceListResponse(
        iqRouterItems
      ).apply {
        // The local is null only when the key was absent, because a read null would have thrown,
        // so the Elvis keeps the constructed value in that case.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
        this.isSuccess = isSuccess ?: this.isSuccess
        this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
        this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
        this.tokenStatus = tokenStatus ?: this.tokenStatus
      }
    }
    // Reached only when IQRouters was absent and the mask is still -1. The overload takes the
    // list, the int mask and a marker type, and a set bit 0 makes the class use its own default
    // for the list.
    val localConstructor: Constructor<GetIQRouterDeviceListResponse> = this.constructorRef ?:
        GetIQRouterDeviceListResponse::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // The null iqRouterItems fills the defaulted slot and is ignored; the final null fills the
    // marker parameter.
    return localConstructor.newInstance(
      iqRouterItems,
      mask0,
      null
    ).apply {
      // These assignments repeat the rules of the direct path, so both return paths fill the other
      // fields the same way.
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
      this.isSuccess = isSuccess ?: this.isSuccess
      this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
      this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
      this.tokenStatus = tokenStatus ?: this.tokenStatus
    }
  }

  /**
   * Only non-null values are accepted; wrapping the adapter with nullSafe() makes a null response
   * write JSON null instead of throwing.
   */
  public override fun toJson(writer: JsonWriter, value: GetIQRouterDeviceListResponse?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven keys are written on every call in the order of options, whatever keys the input
    // had, so fields that were defaulted on read are written out with those defaults.
    writer.beginObject()
    writer.name("IQRouters")
    nullableListOfIQRouterItemAdapter.toJson(writer, value.iqRouterItems)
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
