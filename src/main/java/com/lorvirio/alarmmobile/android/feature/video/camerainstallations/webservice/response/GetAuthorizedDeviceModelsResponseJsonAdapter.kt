/*
 * Converts GetAuthorizedDeviceModelsResponse to and from JSON with Moshi. Reading walks the object
 * once, matches each key against a fixed name table, and hands the value to a sub-adapter for its
 * type. Only the model list goes to the constructor. The inherited fields are assigned afterwards,
 * so keys that are absent keep their defaults. Writing emits all seven keys in table order, using
 * sub-adapters built once from the given Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAuthorizedDeviceModelsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAuthorizedDeviceModelsResponse>() {
    /**
     * The order of these keys fixes the indices 0 to 6 that selectName returns in fromJson, so the
     * when branches must change together with this list; -1 means the key matched none of them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Models", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
            "TokenStatus")

    private val listOfDeviceModelAdapter: JsonAdapter<List<DeviceModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DeviceModel::class.java),
            emptySet(), "deviceModelList")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    // Qualifier annotations are read back from this field by name
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType,
            Types.getFieldJsonQualifierAnnotations(javaClass, "booleanAtForceStringToBooleanAdapter"),
            "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter:
            JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
            emptySet(), "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun toString(): String {
      return buildString(55) {
          append("GeneratedJsonAdapter(").append("GetAuthorizedDeviceModelsResponse").append(')')
      }
    }

    /**
     * Each local starts as null, and a non-null value after the loop means the key was seen; if a
     * key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): GetAuthorizedDeviceModelsResponse {
        reader.beginObject()
        var deviceModelList: List<DeviceModel>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The _set flags exist for the nullable fields because null is a legal parsed value there:
        // an explicit "ErrorMessage": null must replace the default, while a missing key must not,
        // and the null value alone cannot tell those two cases apart.
        var _set_errorMessage = false
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var _set_seamlessLoginNewResponse = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var _set_selectedCustomerPermissions = false
        var tokenStatus: Int? = null
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              // Models may not be JSON null; unexpectedNull names both the Kotlin property and the
              // JSON key in its error.
              deviceModelList = listOfDeviceModelAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("deviceModelList", "Models", reader)
            }
            1 -> {
              didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
            }
            2 -> {
              errorMessage = nullableStringAdapter.fromJson(reader)
                  _set_errorMessage = true
            }
            3 -> {
              // Success is read through the ForceStringToBoolean-qualified adapter rather than the
              // plain boolean one, so that qualifier's adapter decides which JSON forms are
              // accepted.
              isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("isSuccess", "Success", reader)
            }
            4 -> {
              seamlessLoginNewResponse =
                  nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                  _set_seamlessLoginNewResponse = true
            }
            5 -> {
              selectedCustomerPermissions =
                  nullableCustomerPermissionItemAdapter.fromJson(reader)
                  _set_selectedCustomerPermissions = true
            }
            6 -> {
              tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // Skipping the value as well as the name leaves the reader at the next key, so keys
              // the adapter does not know are ignored rather than failing the parse.
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // Models is the only constructor argument and the only required key; for example,
        // {"Success": true} throws missingProperty here even though Success parsed.
        val result = GetAuthorizedDeviceModelsResponse(
            deviceModelList = deviceModelList ?: throw Util.missingProperty("deviceModelList", "Models",
                    reader)
        ).apply {
            // For the non-null fields, the elvis operator keeps the object's own default when the
            // key was absent; for example, with no TokenStatus key, tokenStatus keeps the value it
            // had after construction.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if (_set_errorMessage) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse =
                    if (_set_seamlessLoginNewResponse) seamlessLoginNewResponse
                    else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions =
                    if (_set_selectedCustomerPermissions) selectedCustomerPermissions
                    else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
        return result
    }

    /**
     * Writes every key in options order, with null nullable fields written as JSON null; a null
     * response object throws instead of being written.
     */
    override fun toJson(writer: JsonWriter, value: GetAuthorizedDeviceModelsResponse?) {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Models")
        listOfDeviceModelAdapter.toJson(writer, value.deviceModelList)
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
