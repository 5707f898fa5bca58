/*
 * Converts GetSavedClipByOVReadyEventResponse to and from JSON with Moshi, covering the class's
 * own SavedClipsHistoryItem key and six inherited keys. fromJson matches each key by its index in
 * options, reads it with a per-type adapter, and records which keys appeared. It then builds the
 * object through a constructor and copies only the values it read onto the inherited mutable
 * properties. toJson writes all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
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

class GetSavedClipByOVReadyEventResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSavedClipByOVReadyEventResponse>() {
  /**
   * The index order here must match the when branches in fromJson; reordering the names would
   * route values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SavedClipsHistoryItem",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions", "TokenStatus")

  private val nullableSavedClipsHistoryItemAdapter: JsonAdapter<SavedClipsHistoryItem?> =
      moshi.adapter(SavedClipsHistoryItem::class.java, emptySet(), "savedClipsHistoryItem")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Types.getFieldJsonQualifierAnnotations finds this field by its literal name and reads the
   * qualifier from it, so the field annotation and the name string must stay in step.
   */
  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, Types.getFieldJsonQualifierAnnotations(
      GetSavedClipByOVReadyEventResponseJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
      moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(),
      "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  /**
   * Caches the reflective default-argument constructor after its first lookup; it is volatile so a
   * reference stored by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<GetSavedClipByOVReadyEventResponse>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetSavedClipByOVReadyEventResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): GetSavedClipByOVReadyEventResponse {
    var savedClipsHistoryItem: SavedClipsHistoryItem? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    // mask0 starts with all bits set, each set bit meaning "use the default", and bit 0 is cleared
    // when SavedClipsHistoryItem is read. mask1 to mask3 record whether a nullable key appeared at
    // all, so an explicit JSON null can be told apart from an absent key.
    var mask0 = -1
    var mask1 = 0
    var mask2 = 0
    var mask3 = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          savedClipsHistoryItem = nullableSavedClipsHistoryItemAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
          // A non-null Kotlin type rejects a JSON null outright instead of falling back to the
          // default.
          if (didSeamlesslyLogin == null) {
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
          }
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask1 = 0x00000001
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
          if (isSuccess == null) {
            throw Util.unexpectedNull("isSuccess", "Success", reader)
          }
        }
        4 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          mask2 = 0x00000001
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          mask3 = 0x00000001
        }
        6 -> {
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
    // Example: if SavedClipsHistoryItem is present, clearing bit 0 of -1 gives 0xfffffffe, so the
    // plain constructor runs. If the key is absent, mask0 stays -1 and Kotlin's default-argument
    // constructor is called with that mask, so the parameter takes its default of null.
    val localVar0 = if (mask0 == 0xfffffffe.toInt()) {
      GetSavedClipByOVReadyEventResponse(
          savedClipsHistoryItem
      )
    } else {
      val localConstructor: Constructor<GetSavedClipByOVReadyEventResponse> = this.constructorRef ?:
          GetSavedClipByOVReadyEventResponse::class.java.getDeclaredConstructor(SavedClipsHistoryItem::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing null fills the marker parameter that the default-argument constructor
      // signature requires.
      localConstructor.newInstance(
          savedClipsHistoryItem,
          mask0,
          null)
    }
    // An absent non-null key leaves the property as the constructor set it; for {"TokenStatus":3},
    // only tokenStatus changes.
    localVar0.didSeamlesslyLogin = didSeamlesslyLogin ?: localVar0.didSeamlesslyLogin
    // A present ErrorMessage, even a null one, overwrites the property; an absent one keeps the
    // existing value.
    localVar0.errorMessage = if (mask1 == 0) localVar0.errorMessage else errorMessage
    localVar0.isSuccess = isSuccess ?: localVar0.isSuccess
    localVar0.seamlessLoginNewResponse = if (mask2 == 0) localVar0.seamlessLoginNewResponse else
        seamlessLoginNewResponse
    localVar0.selectedCustomerPermissions = if (mask3 == 0) localVar0.selectedCustomerPermissions
        else selectedCustomerPermissions
    localVar0.tokenStatus = tokenStatus ?: localVar0.tokenStatus
    return localVar0
  }

  override fun toJson(writer: JsonWriter, value_: GetSavedClipByOVReadyEventResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all seven names in a fixed order, the same names that fromJson reads.
    writer.beginObject()
    writer.name("SavedClipsHistoryItem")
    nullableSavedClipsHistoryItemAdapter.toJson(writer, value_.savedClipsHistoryItem)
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
