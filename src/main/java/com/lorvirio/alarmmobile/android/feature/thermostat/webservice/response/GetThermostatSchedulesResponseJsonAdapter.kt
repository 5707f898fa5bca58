/*
 * Converts between JSON and GetThermostatSchedulesResponse by hand, using Moshi's streaming reader
 * and writer. The constructor asks the given Moshi instance for one delegate adapter per value
 * type. fromJson matches each key against a fixed name table and collects the values into locals,
 * then copies them onto a newly built response. toJson writes every property back under the same
 * key names. Required scalar fields reject JSON null, while list, string and object fields accept
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Generated Adapter.
 *
 */
class GetThermostatSchedulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetThermostatSchedulesResponse>() {
  /**
   * Key names are listed in the order that selectName reports them, so IsTwoDay is 0 and
   * TokenStatus is 14, matching the branch numbers in fromJson. Inserting or moving a name here
   * means renumbering every later branch.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("IsTwoDay","TemperatureMode","ThermostatScheduleTemplateTwoDayTwoSetpoint","ThermostatScheduleTemplateTwoDayFourSetpoint","ThermostatScheduleTemplateSevenDayTwoSetpoint","ThermostatScheduleTemplateSevenDayFourSetpoint","ThermostatScheduleTransitionsList","DeviceId","ValidThermostat","DidSeamlesslyLogin","ErrorMessage","Success","SeamlessLoginNewResponse","SelectedCustomerPermissions","TokenStatus")

  /**
   * One primitive Boolean adapter serves IsTwoDay, ValidThermostat and DidSeamlesslyLogin. The
   * last argument is the property name Moshi uses when reporting errors.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isTwoDay")

  /**
   * The same Int adapter reads TemperatureMode, DeviceId and TokenStatus.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "temperatureMode")

  /**
   * Built for List<ThermostatScheduleTransitionItem> and shared by all five schedule-list keys.
   */
  private val nullableListOfThermostatScheduleTransitionItemAdapter: JsonAdapter<List<ThermostatScheduleTransitionItem>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      ThermostatScheduleTransitionItem::class.java), emptySet(), "template22ScheduleTransitionList")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  @field:ForceStringToBoolean
  private val booleanAtForceStringToBooleanAdapter : JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, Types.getFieldJsonQualifierAnnotations(GetThermostatSchedulesResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"), "isSuccess")

  private val nullableSeamlessLoginNewResponseAdapter:
      JsonAdapter<SeamlessLoginNewResponse?> =
      moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  /**
   * The capacity 52 equals the text's length: 21 characters for "GeneratedJsonAdapter(", plus 30
   * for the type name, plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetThermostatSchedulesResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): GetThermostatSchedulesResponse {
    // Every value starts as null in a local. After the loop, a null required field can only mean
    // its key never appeared.
    var isTwoDay: Boolean? = null
    var temperatureMode: Int? = null
    var template22ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
    var template24ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
    var template72ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
    var template74ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
    var thermostatScheduleTransitionsList: List<ThermostatScheduleTransitionItem>? = null
    // A Set flag turns true when its key is read, even if the value was null. For example,
    // {"ThermostatScheduleTransitionsList":null} sets the flag and later clears the list on the
    // result, while an absent key leaves the constructor's value.
    var template22ScheduleTransitionListSet = false
    var template24ScheduleTransitionListSet = false
    var template72ScheduleTransitionListSet = false
    var template74ScheduleTransitionListSet = false
    var thermostatScheduleTransitionsListSet = false
    var deviceId: Int? = null
    var isValidThermostat: Boolean? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
    var seamlessLoginNewResponseSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    // beginObject fails unless the next token opens an object, so a top-level array or literal
    // cannot be parsed here.
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // For required scalars, a JSON null throws an error naming the Kotlin property, the JSON
        // key and the reader's path, instead of leaving the local null.
        0 -> isTwoDay = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("isTwoDay", "IsTwoDay", reader)
        1 -> temperatureMode = intAdapter.fromJson(reader) ?: throw
            unexpectedNull("temperatureMode", "TemperatureMode", reader)
        2 -> {
          template22ScheduleTransitionList =
              nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
          template22ScheduleTransitionListSet = true
        }
        3 -> {
          template24ScheduleTransitionList =
              nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
          template24ScheduleTransitionListSet = true
        }
        4 -> {
          template72ScheduleTransitionList =
              nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
          template72ScheduleTransitionListSet = true
        }
        5 -> {
          template74ScheduleTransitionList =
              nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
          template74ScheduleTransitionListSet = true
        }
        6 -> {
          thermostatScheduleTransitionsList =
              nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
          thermostatScheduleTransitionsListSet = true
        }
        7 -> deviceId = intAdapter.fromJson(reader) ?: throw unexpectedNull("deviceId", "DeviceId",
            reader)
        8 -> isValidThermostat = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("isValidThermostat", "ValidThermostat", reader)
        9 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        10 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        // Success is read through the qualified adapter chosen above, but null is still rejected
        // as for the other required flags.
        11 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)?: throw
            unexpectedNull("isSuccess", "Success", reader)
        12 -> {
          seamlessLoginNewResponse =
              nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
          seamlessLoginNewResponseSet = true
        }
        13 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        14 -> tokenStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value however deeply nested, such as [1,[2]], which keeps
          // the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from a new instance lets any key missing from the JSON keep the value the
    // no-argument constructor gave it. A null required local means the key was absent, since an
    // explicit null already threw.
    val result = GetThermostatSchedulesResponse().apply {
      this.isTwoDay = isTwoDay ?: this.isTwoDay
      this.temperatureMode = temperatureMode ?: this.temperatureMode
      // The flag is tested instead of the value so that an explicit JSON null is copied onto the
      // result rather than treated like an absent key.
      this.template22ScheduleTransitionList = if (template22ScheduleTransitionListSet) {
        template22ScheduleTransitionList
      } else {
        this.template22ScheduleTransitionList
      }
      this.template24ScheduleTransitionList = if (template24ScheduleTransitionListSet) {
        template24ScheduleTransitionList
      } else {
        this.template24ScheduleTransitionList
      }
      this.template72ScheduleTransitionList = if (template72ScheduleTransitionListSet) {
        template72ScheduleTransitionList
      } else {
        this.template72ScheduleTransitionList
      }
      this.template74ScheduleTransitionList = if (template74ScheduleTransitionListSet) {
        template74ScheduleTransitionList
      } else {
        this.template74ScheduleTransitionList
      }
      this.thermostatScheduleTransitionsList = if (thermostatScheduleTransitionsListSet) {
        thermostatScheduleTransitionsList
      } else {
        this.thermostatScheduleTransitionsList
      }
      this.deviceId = deviceId ?: this.deviceId
      this.isValidThermostat = isValidThermostat ?: this.isValidThermostat
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      this.errorMessage = if (errorMessageSet) {
        errorMessage
      } else {
        this.errorMessage
      }
      this.isSuccess = isSuccess ?: this.isSuccess
      this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) {
        seamlessLoginNewResponse
      } else {
        this.seamlessLoginNewResponse
      }
      this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) {
        selectedCustomerPermissions
      } else {
        this.selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
    }

    return result
  }

  /**
   * Writes all 15 keys in the options order through the same delegate adapters used for reading.
   * Whether a null property is written or dropped depends on the writer's own settings. A null
   * response is refused outright.
   */
  override fun toJson(writer: JsonWriter, value_: GetThermostatSchedulesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("IsTwoDay")
    booleanAdapter.toJson(writer, value_.isTwoDay)
    writer.name("TemperatureMode")
    intAdapter.toJson(writer, value_.temperatureMode)
    writer.name("ThermostatScheduleTemplateTwoDayTwoSetpoint")
    nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer,
        value_.template22ScheduleTransitionList)
    writer.name("ThermostatScheduleTemplateTwoDayFourSetpoint")
    nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer,
        value_.template24ScheduleTransitionList)
    writer.name("ThermostatScheduleTemplateSevenDayTwoSetpoint")
    nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer,
        value_.template72ScheduleTransitionList)
    writer.name("ThermostatScheduleTemplateSevenDayFourSetpoint")
    nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer,
        value_.template74ScheduleTransitionList)
    writer.name("ThermostatScheduleTransitionsList")
    nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer,
        value_.thermostatScheduleTransitionsList)
    writer.name("DeviceId")
    intAdapter.toJson(writer, value_.deviceId)
    writer.name("ValidThermostat")
    booleanAdapter.toJson(writer, value_.isValidThermostat)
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
