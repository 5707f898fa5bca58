/*
 * Converts GetSensorStatusItemListResponse to and from JSON with Moshi. fromJson walks the
 * object's keys once, matches each name to an index in options, and stores each value in a local.
 * It then builds the object, either through the one-argument constructor or through the Kotlin
 * default-arguments constructor. Last, it copies the non-constructor fields onto that object, but
 * only for keys the JSON actually held. toJson writes the same seven names, so written output can
 * be read back. All sub-adapters are created once, from the Moshi passed in.
 */
package com.lorvirio.alarmmobile.android.feature.sensor.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSensorStatusItemListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSensorStatusItemListResponse>() {
  /**
   * selectName returns a name's position in this list, from 0 for sensors to 6 for TokenStatus.
   * The branches in fromJson depend on that order, so reordering this list requires changing them
   * too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("OpenClosedAndBypassibleSensors",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
      "SelectedCustomerPermissions", "TokenStatus")

  private val listOfSensorStatusItemAdapter: JsonAdapter<List<SensorStatusItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SensorStatusItem::class.java),
      emptySet(), "sensors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * getFieldJsonQualifierAnnotations reads this annotation back by the field's name. That makes
   * Moshi use the ForceStringToBoolean-qualified adapter for "Success", so renaming the field
   * breaks the lookup.
   */
  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, Types.getFieldJsonQualifierAnnotations(javaClass, "booleanAtForceStringToBooleanAdapter"),
      "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter:
      JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
      emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter:
      JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java,
      emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  /**
   * The constructor is looked up once and cached. Volatile makes the cached value visible across
   * threads. If two threads race, both look up the same constructor, which is harmless.
   */
  @Volatile
  private var constructorRef:
      Constructor<GetSensorStatusItemListResponse>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetSensorStatusItemListResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetSensorStatusItemListResponse {
    var sensors: List<SensorStatusItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // These Set flags tell an explicit JSON null apart from a missing key for the nullable fields.
    // For the non-null fields, a local that is still null already means the key was missing.
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    // Bit 0 of mask0 stays set while sensors is missing, which tells the defaults constructor to
    // use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for a non-nullable field throws here instead of falling back to the
          // default.
          sensors = listOfSensorStatusItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sensors",
              "OpenClosedAndBypassibleSensors", reader)
          mask0 = mask0 and 0x1.inv()
        }

        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
            "DidSeamlesslyLogin", reader)

        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }

        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
            "Success", reader)

        4 -> {
          seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }

        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }

        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values, so extra fields in a reply do not make
          // parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When sensors was read, mask0 is -1 and 0x1.inv(), which is 0xfffffffe. The plain constructor
    // then gets the parsed list. The cast holds because bit 0 is cleared only after a non-null
    // assignment.
    val result = if (mask0 == 0xfffffffe.toInt()) { GetSensorStatusItemListResponse(sensors as List<SensorStatusItem>) }
      else {
        // When sensors is absent, mask0 stays -1. The constructor then receives a null list with
        // bit 0 set in the mask, and substitutes emptyList.
        val localConstructor = constructorRef ?:
            GetSensorStatusItemListResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
                it }
        localConstructor.newInstance(sensors, mask0, null)
    }.apply {
        // A missing key keeps the value the new object already has, rather than overwriting it.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
    }
    // An explicit null overwrites the field, while a missing key leaves the existing value.
    result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
    result.isSuccess = isSuccess ?: result.isSuccess
    result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet)
        seamlessLoginNewResponse else result.seamlessLoginNewResponse
    result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet)
        selectedCustomerPermissions else result.selectedCustomerPermissions
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    return result
  }

  override fun toJson(writer: JsonWriter, value_: GetSensorStatusItemListResponse?) {
    if (value_ == null) {
      // A null value cannot be written here. Callers that need nulls must use nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written with the same names and in the same order as options, so the output parses
    // back through fromJson.
    writer.name("OpenClosedAndBypassibleSensors")
    listOfSensorStatusItemAdapter.toJson(writer, value_.sensors)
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
