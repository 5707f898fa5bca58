/*
 * Reads and writes AmbientEligibleCareReceiverLoginItem JSON with Moshi, covering its three
 * constructor fields plus six fields it inherits from BaseResponse. fromJson walks the object
 * once, matching each key against options and recording in bitmasks which keys appeared. It then
 * builds the item through the plain constructor, or through a reflectively found defaults
 * constructor that is cached when constructor keys are missing. Inherited fields are assigned
 * afterwards, so defaults survive for keys that were absent. toJson writes all nine keys in a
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
import java.lang.reflect.Constructor

class AmbientEligibleCareReceiverLoginItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AmbientEligibleCareReceiverLoginItem>() {
  /**
   * Key order here fixes the index selectName returns, so it must stay aligned with the when
   * branches in fromJson; names are matched exactly, including case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("LoginId", "LoginName", "Email",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions", "TokenStatus")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "loginId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

  @ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, Types.getFieldJsonQualifierAnnotations(
      AmbientEligibleCareReceiverLoginItemJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
      moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

  @Volatile
  private var constructorRef: Constructor<AmbientEligibleCareReceiverLoginItem>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(")
      append("AmbientEligibleCareReceiverLoginItem")
      append(')')
      }

  override fun fromJson(reader: JsonReader): AmbientEligibleCareReceiverLoginItem {
      var loginId: String? = null
      var loginName: String? = null
      var loginEmail: String? = null
      var didSeamlesslyLogin: Boolean? = null
      var errorMessage: String? = null
      var isSuccess: Boolean? = null
      var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
      var selectedCustomerPermissions: CustomerPermissionItem? = null
      var tokenStatus: Int? = null
      // Bits start all set, meaning every constructor parameter takes its default; each key found
      // clears its bit: bit 0 LoginId, bit 1 LoginName, bit 2 Email.
      var mask0 = -1
      // These flags record that a nullable inherited key appeared, so an explicit JSON null can
      // overwrite the default; a null local alone could not tell that apart from absence.
      var mask3 = 0
      var mask5 = 0
      var mask6 = 0
      reader.beginObject()
      // If a key repeats, the last value read wins.
      while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
              -1 -> {
                  // Unknown keys are consumed whole, so the reader stays positioned on the next
                  // name.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  loginId = this.nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x01.inv()
              }
              1 -> {
                  loginName = this.nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x02.inv()
              }
              2 -> {
                  loginEmail = this.nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0x04.inv()
              }
              // A JSON null for a non-null primitive fails the parse instead of falling back to
              // the default.
              3 -> didSeamlesslyLogin = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
              4 -> {
                  errorMessage = this.nullableStringAdapter.fromJson(reader)
                  mask3 = 0x01
              }
              5 -> isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
              6 -> {
                  seamlessLoginNewResponse = this.nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                  mask5 = 0x01
              }
              7 -> {
                  selectedCustomerPermissions = this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                  mask6 = 0x01
              }
              8 -> tokenStatus = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
          }
      }
      reader.endObject()
      @Suppress("UNCHECKED_CAST")
      val localResult = if (mask0 == 0xfffffff8.toInt()) {
          AmbientEligibleCareReceiverLoginItem(
              loginId = loginId,
              loginName = loginName,
              loginEmail = loginEmail
          )
      } else {
          // The synthetic constructor takes the three strings, the bitmask telling which to
          // default, and a marker argument passed as null.
          val localConstructor = this.constructorRef ?:
              AmbientEligibleCareReceiverLoginItem::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
          localConstructor.newInstance(loginId, loginName, loginEmail, mask0, null)
      }
      // For the non-null fields, a null local means the key never appeared, since explicit nulls
      // threw above, so the object's own value is kept.
      return localResult.apply {
          this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
          // The flag, not the value, decides here, so "ErrorMessage": null sets null while a
          // missing key keeps the default.
          this.errorMessage = if (mask3 != 0) errorMessage else this.errorMessage
          this.isSuccess = isSuccess ?: this.isSuccess
          this.seamlessLoginNewResponse = if (mask5 != 0) seamlessLoginNewResponse else this.seamlessLoginNewResponse
          this.selectedCustomerPermissions = if (mask6 != 0) selectedCustomerPermissions else this.selectedCustomerPermissions
          this.tokenStatus = tokenStatus ?: this.tokenStatus
      }
  }

  override fun toJson(writer: JsonWriter, value_: AmbientEligibleCareReceiverLoginItem?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // All nine keys are written in the same order as options, whichever of them were present
      // when the item was read.
      writer.beginObject()
      writer.name("LoginId")
      this.nullableStringAdapter.toJson(writer, value_.loginId)
      writer.name("LoginName")
      this.nullableStringAdapter.toJson(writer, value_.loginName)
      writer.name("Email")
      this.nullableStringAdapter.toJson(writer, value_.loginEmail)
      writer.name("DidSeamlesslyLogin")
      this.booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
      writer.name("ErrorMessage")
      this.nullableStringAdapter.toJson(writer, value_.errorMessage)
      writer.name("Success")
      this.booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
      writer.name("SeamlessLoginNewResponse")
      this.nullableSeamlessLoginNewResponseAdapter.toJson(writer, value_.seamlessLoginNewResponse)
      writer.name("SelectedCustomerPermissions")
      this.nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
      writer.name("TokenStatus")
      this.intAdapter.toJson(writer, value_.tokenStatus)
      writer.endObject()
      }
  }
