/*
 * Converts between JSON objects and GetWebsocketAuthTokenResponse for Moshi. The options table
 * fixes an index for each accepted key, and fromJson dispatches on that index to one delegate
 * adapter per field type. The two constructor parameters are tracked in a bit mask, so fromJson
 * can choose between the plain constructor and the synthetic defaults constructor. The six
 * inherited properties are assigned afterwards, and each keeps its own value when its key is
 * absent. toJson writes the keys in the same order as the options table.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.response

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

class GetWebsocketAuthTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetWebsocketAuthTokenResponse>() {
  /**
   * Order matters: selectName returns the position in this list, so index 0 is AuthToken and index
   * 7 is TokenStatus. Reordering the list would mismatch the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AuthToken", "AuthTokenVersion",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions", "TokenStatus")

  /**
   * This adapter is shared by the three string keys: AuthToken, AuthTokenVersion and ErrorMessage.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "authToken")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "didSeamlesslyLogin")

  /**
   * getFieldJsonQualifierAnnotations reads the qualifier back from this field by name, so Success
   * is decoded by whatever Boolean adapter is registered for ForceStringToBoolean. The string
   * field name must match this property.
   */
  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java,
      Types.getFieldJsonQualifierAnnotations(GetWebsocketAuthTokenResponseJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")


  private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
      moshi.adapter<SeamlessLoginNewResponse?>(SeamlessLoginNewResponse::class.java, emptySet(),
      "seamlessLoginNewResponse")



  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "tokenStatus")


  @Volatile
  private var constructorRef: Constructor<GetWebsocketAuthTokenResponse>? = null


  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetWebsocketAuthTokenResponse").append(')')
  }


  override fun fromJson(reader: JsonReader): GetWebsocketAuthTokenResponse {
      var authToken: String? = null
      var authTokenVersion: String? = null
      var didSeamlesslyLogin: Boolean? = null
      var errorMessage: String? = null
      var errorMessageSet = false
      var isSuccess: Boolean? = null
      var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
      var seamlessLoginNewResponseSet = false
      var selectedCustomerPermissions: CustomerPermissionItem? = null
      var selectedCustomerPermissionsSet = false
      var tokenStatus: Int? = null
      // Every bit starts at 1. Bit 0 is cleared when AuthToken is read, and bit 1 when
      // AuthTokenVersion is read. The defaults constructor treats a set bit as "use the default
      // value".
      var mask = 0xffffffff.toInt()
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  authToken = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffe.toInt()
              }
              1 -> {
                  authTokenVersion = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0xfffffffd.toInt()
              }
              2 -> {
                  didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                  // An explicit JSON null throws here. An absent key leaves the local variable
                  // null, so the object's own value is kept later.
                  if (didSeamlesslyLogin == null) {
                      throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                          reader)
                  }
              }
              3 -> {
                  errorMessage = nullableStringAdapter.fromJson(reader)
                  // ErrorMessage may legitimately be null, so this flag separates an explicit
                  // null, which overwrites the property, from an absent key, which keeps the
                  // existing value.
                  errorMessageSet = true
              }
              4 -> {
                  isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                  if (isSuccess == null) {
                      throw Util.unexpectedNull("isSuccess", "Success", reader)
                  }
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
                  tokenStatus = intAdapter.fromJson(reader)
                  if (tokenStatus == null) {
                      throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                  }
              }
              -1 -> {
                  // Unknown keys are skipped together with their values, so extra fields in the
                  // server response do not fail parsing.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Example: reading both AuthToken and AuthTokenVersion clears bits 0 and 1, which turns
      // 0xffffffff into 0xfffffffc. No default is then needed, so the primary constructor is
      // called directly.
      if (mask == (0xffffffff.toInt() and 0xfffffffc.toInt())) {
          // All parameters with defaults are set, invoke the constructor directly
          return GetWebsocketAuthTokenResponse(
          authToken = authToken,
          authTokenVersion = authTokenVersion
      ).also {
          // These assignments after construction keep a property's initial value whenever its key
          // was missing from the JSON.
          it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
          it.errorMessage = (if (errorMessageSet) errorMessage else it.errorMessage)
          it.isSuccess = isSuccess ?: it.isSuccess
          it.seamlessLoginNewResponse = (if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else it.seamlessLoginNewResponse)
          it.selectedCustomerPermissions = (if (selectedCustomerPermissionsSet) selectedCustomerPermissions else it.selectedCustomerPermissions)
          it.tokenStatus = tokenStatus ?: it.tokenStatus
      }
      }
      // Reflectively invoke the synthetic defaults constructor & create instance
      val localConstructorRef = this.constructorRef ?:
          GetWebsocketAuthTokenResponse::class.java.getDeclaredConstructor(
              String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      // Example: if only AuthToken is present, mask is 0xfffffffd. Bit 1 is still set, so the
      // constructor applies the default for authTokenVersion. The trailing null fills the
      // DEFAULT_CONSTRUCTOR_MARKER parameter.
      val result = localConstructorRef.newInstance(
      authToken, authTokenVersion,
      mask, null)

      // These are the same assignments as on the direct-constructor path, so both paths give the
      // same result for the inherited fields.
      result.also {
          it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
          it.errorMessage = if (errorMessageSet) errorMessage else it.errorMessage
          it.isSuccess = isSuccess ?: it.isSuccess
          it.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse
              else it.seamlessLoginNewResponse
          it.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) {
              selectedCustomerPermissions
          } else it.selectedCustomerPermissions
          it.tokenStatus = tokenStatus ?: it.tokenStatus
      }

      return result
  }

  /**
   * A null response is rejected here. Otherwise all eight keys are written through the same
   * delegate adapters that fromJson uses, so Success also goes through the ForceStringToBoolean
   * adapter.
   */
  override fun toJson(writer: JsonWriter, response: GetWebsocketAuthTokenResponse?) {
      if (response == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("AuthToken")
      nullableStringAdapter.toJson(writer, response.authToken)
      writer.name("AuthTokenVersion")
      nullableStringAdapter.toJson(writer, response.authTokenVersion)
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
