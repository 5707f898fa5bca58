/*
 * Converts GetCameraBatteryLevelResponse to and from JSON with Moshi: the battery level passed to
 * the constructor, plus seven properties assigned afterwards. fromJson matches each key to its
 * index in options and reads the value with a delegate adapter for its type. It records which
 * values were present, then builds the object, through a cached synthetic default-argument
 * constructor when BatteryLevel is missing. It then copies the other values onto that object.
 * toJson writes every key in the same order as options.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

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

class GetCameraBatteryLevelResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCameraBatteryLevelResponse>() {
  /**
   * selectName returns these indices, so their order must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("BatteryLevel",
      "cameraRequestStatus", "DidSeamlesslyLogin", "ErrorMessage", "Success",
      "SeamlessLoginNewResponse", "SelectedCustomerPermissions", "TokenStatus")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "batteryLevel")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Moshi looks up this qualifier by reflection, using the field's name as a string, so renaming
   * the field loses it. With the qualifier, Moshi uses the adapter registered for
   * ForceStringToBoolean rather than the plain Boolean one.
   */
  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
      Types.getFieldJsonQualifierAnnotations(GetCameraBatteryLevelResponseJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter:
      JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
      emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  /**
   * Cached after the first reflective lookup; callers that race may each do the lookup once and
   * get the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<GetCameraBatteryLevelResponse>? = null

  override fun toString(): String {
    return buildString(51) {
      append("GeneratedJsonAdapter(")
      append("GetCameraBatteryLevelResponse")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): GetCameraBatteryLevelResponse {
    // Placeholder only: when BatteryLevel is absent, the constructor's own default of -1 applies,
    // not this 0.
    var batteryLevel: Int? = 0
    var cameraRequestStatus: Int? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    // Bit 0 set means batteryLevel was not read and should take its default; all other bits stay
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index in options of the next key, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          batteryLevel = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("batteryLevel", "BatteryLevel", reader)
          // Clears bit 0: -1 and ~1 gives -2, the value checked after the loop.
          mask0 = mask0 and (1 shl 0).inv()
        }
        // Non-null properties throw on an explicit JSON null instead of keeping their initial
        // value.
        1 -> cameraRequestStatus = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("cameraRequestStatus", "cameraRequestStatus", reader)
        2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        3 -> {
          // Nullable properties keep a separate set flag, because a null value could mean either
          // an explicit null or an absent key.
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        5 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        6 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        7 -> tokenStatus = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
      }
    }
    reader.endObject()
    val result: GetCameraBatteryLevelResponse
    // Every constructor argument was supplied, so the primary constructor is called directly.
    if (mask0 == -2) {
      result = GetCameraBatteryLevelResponse(
          batteryLevel = batteryLevel as Int
      )
    } else {
      // Kotlin's synthetic constructor takes the argument, the mask and a marker, and a set mask
      // bit selects the declared default. For example, with no BatteryLevel key mask0 stays -1, so
      // batteryLevel becomes -1.
      var localConstructor: Constructor<GetCameraBatteryLevelResponse>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor =
            GetCameraBatteryLevelResponse::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      }
      result = localConstructor!!.newInstance(
          batteryLevel,
          mask0,
          null)
    }
    // These properties are assigned after construction. A null local means the key was absent, so
    // the object keeps its initial value.
    result.cameraRequestStatus = cameraRequestStatus ?: result.cameraRequestStatus
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // The set flag lets an explicit null overwrite the initial value, while a missing key leaves
    // it unchanged.
    result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
    result.isSuccess = isSuccess ?: result.isSuccess
    result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else
        result.seamlessLoginNewResponse
    result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else
        result.selectedCustomerPermissions
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    return result
  }

  /**
   * Writes all eight keys in options order, each through the same delegate used when reading.
   */
  override fun toJson(writer: JsonWriter, value_: GetCameraBatteryLevelResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("BatteryLevel")
    intAdapter.toJson(writer, value_.batteryLevel)
    writer.name("cameraRequestStatus")
    intAdapter.toJson(writer, value_.cameraRequestStatus)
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
