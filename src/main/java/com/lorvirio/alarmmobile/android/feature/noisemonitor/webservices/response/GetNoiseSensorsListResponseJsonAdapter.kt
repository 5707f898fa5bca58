/*
 * Moshi adapter that converts GetNoiseSensorsListResponse to and from a JSON object. Reading
 * matches each key against options and decodes its value with a per-type adapter. It then builds
 * the object through a constructor so the noise monitor list can take its default, and copies onto
 * it any BaseResponse fields that were present. Writing emits all seven keys in a fixed order. The
 * only state kept between calls is a cached constructor reference.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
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

class GetNoiseSensorsListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetNoiseSensorsListResponse>() {
  /**
   * The key order here fixes the indices that selectName returns, so the when branches in fromJson
   * must stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("NoiseSensorsList",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions", "TokenStatus")

  private val listOfNoiseSensorItemAdapter: JsonAdapter<List<NoiseSensorItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoiseSensorItem::class.java),
      emptySet(), "noiseMonitors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The qualifier annotation on this field is read back by reflection, so Moshi resolves whatever
   * adapter is registered for ForceStringToBoolean. The field name string must match the field.
   */
  @ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
      Types.getFieldJsonQualifierAnnotations(GetNoiseSensorsListResponseJsonAdapter::class.java,
      "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter:
      JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
      emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter:
      JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java,
      emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  /**
   * Looked up on the first use of the default-argument constructor and reused after that; Volatile
   * makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<GetNoiseSensorsListResponse>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetNoiseSensorsListResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetNoiseSensorsListResponse = reader.run {
    beginObject()
    // One bit per constructor parameter that has a default. All bits start set, and bit 0 is
    // cleared once NoiseSensorsList is read.
    var mask0 = -1
    var noiseMonitors: List<NoiseSensorItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    // Nullable fields carry a separate Set flag so an explicit JSON null can be told apart from an
    // absent key: a null overwrites the default, while absence keeps it.
    var errorMessageSet = false
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponseSet = false
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var selectedCustomerPermissionsSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          // An explicit null for a non-nullable field throws a JsonDataException that names both
          // the property and the JSON key.
          noiseMonitors = listOfNoiseSensorItemAdapter.fromJson(this) ?: throw
              Util.unexpectedNull("noiseMonitors", "NoiseSensorsList", this)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", this)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(this)
          errorMessageSet = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(this) ?: throw
            Util.unexpectedNull("isSuccess", "Success", this)
        4 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(this)
          seamlessLoginNewResponseSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(this)
          selectedCustomerPermissionsSet = true
        }
        6 -> tokenStatus = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    val `result$kotlin`: GetNoiseSensorsListResponse
    // Example: with NoiseSensorsList present, mask0 is 0xfffffffe and the primary constructor gets
    // the list. Without it, mask0 stays -1, bit 0 remains set, and the default-argument
    // constructor substitutes emptyList.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly
      `result$kotlin` = GetNoiseSensorsListResponse(
          noiseMonitors = noiseMonitors as List<NoiseSensorItem>)
    } else {
      val localConstructor: Constructor<GetNoiseSensorsListResponse> = this@GetNoiseSensorsListResponseJsonAdapter.constructorRef ?:
          GetNoiseSensorsListResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this@GetNoiseSensorsListResponseJsonAdapter.constructorRef = it }
      // The mask tells the constructor which parameters to default; the trailing null fills the
      // marker parameter.
      `result$kotlin` = localConstructor.newInstance(noiseMonitors, mask0, null)
    }

    // BaseResponse properties are not constructor parameters, so they are assigned afterwards, and
    // each keeps its initial value when its key was missing.
    `result$kotlin`.apply {
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
      this.isSuccess = isSuccess ?: this.isSuccess
      this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse
          else this.seamlessLoginNewResponse
      this.selectedCustomerPermissions =
          if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
      this.tokenStatus = tokenStatus ?: this.tokenStatus
    }
  }

  /**
   * A null value is rejected instead of being written as JSON null; callers who need null written
   * must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: GetNoiseSensorsListResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("NoiseSensorsList")
      listOfNoiseSensorItemAdapter.toJson(this, value.noiseMonitors)
      name("DidSeamlesslyLogin")
      booleanAdapter.toJson(this, value.didSeamlesslyLogin)
      name("ErrorMessage")
      nullableStringAdapter.toJson(this, value.errorMessage)
      name("Success")
      booleanAtForceStringToBooleanAdapter.toJson(this, value.isSuccess)
      name("SeamlessLoginNewResponse")
      nullableSeamlessLoginNewResponseAdapter.toJson(this, value.seamlessLoginNewResponse)
      name("SelectedCustomerPermissions")
      nullableCustomerPermissionItemAdapter.toJson(this, value.selectedCustomerPermissions)
      name("TokenStatus")
      intAdapter.toJson(this, value.tokenStatus)
      endObject()
    }
  }
}
