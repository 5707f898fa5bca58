/*
 * Converts RegisterGeoDeviceResponse to and from JSON with Moshi, covering its own two properties
 * and six more it inherits from BaseResponse. fromJson matches each key through the options table
 * and decodes its value with a per-type adapter held in a field. Only after the object closes does
 * it copy the collected values onto a fresh instance, keeping that instance's defaults for any key
 * that was absent. toJson writes all eight keys back under the same names in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterGeoDeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterGeoDeviceResponse>() {

    /**
     * The index of each name here is the branch number in fromJson's when, so this order must stay
     * in step with those branches, and a name missing from this table is skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("GeoFencePassword",
            "GeoFenceId",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginNewResponse",
            "SelectedCustomerPermissions",
            "TokenStatus")

    /**
     * Each adapter is looked up once per adapter instance, and the last argument is the property
     * name Moshi uses when it reports errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "geoDevicePassword")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "geoFenceId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The qualifier set is read back by reflection from this very field by its name, so the
     * ForceStringToBoolean annotation here is what makes Moshi choose the qualified Boolean
     * adapter for Success, and removing the annotation or renaming the field breaks that lookup.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            com.squareup.moshi.Types.getFieldJsonQualifierAnnotations(com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.RegisterGeoDeviceResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
            "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java,
            emptySet(), "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    /**
     * The capacity of 47 is only a sizing hint for the builder, and the text it returns is fixed.
     */
    override fun toString(): String {
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("RegisterGeoDeviceResponse").append(')').toString()
    }

    /**
     * Non-null properties are held as nullable locals so that a missing key can be told apart from
     * a read value. The three nullable properties also get a Set flag, because null alone cannot
     * show whether their key appeared.
     */
    override fun fromJson(reader: JsonReader): RegisterGeoDeviceResponse {
        reader.beginObject()
        var geoDevicePassword: String? = null
        var geoFenceId: Long? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = 0
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet = 0
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = 0
        var tokenStatus: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null property throws through unexpectedNull,
                // naming the property, the key and the reader path, rather than falling back to
                // the default.
                0 -> {
                    geoDevicePassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "geoDevicePassword", "GeoFencePassword", reader)
                }
                1 -> {
                    geoFenceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "geoFenceId", "GeoFenceId", reader)
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                // An explicit null is accepted here, and the flag records that the key was
                // present.
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isSuccess", "Success", reader)
                }
                5 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(
                            reader)
                    seamlessLoginNewResponseSet = 1
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(
                            reader)
                    selectedCustomerPermissionsSet = 1
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tokenStatus", "TokenStatus", reader)
                }
            }
        }
        reader.endObject()
        // For example, with {"GeoFenceId": 7, "ErrorMessage": null}, geoFenceId becomes 7 and
        // geoDevicePassword keeps its empty default. errorMessage becomes null because its flag is
        // 1, whereas an absent ErrorMessage would leave the instance's own default in place.
        val result = RegisterGeoDeviceResponse()
        result.geoDevicePassword = geoDevicePassword ?: result.geoDevicePassword
        result.geoFenceId = geoFenceId ?: result.geoFenceId
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageSet == 0) result.errorMessage else errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet == 0) result.seamlessLoginNewResponse else seamlessLoginNewResponse
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet == 0) result.selectedCustomerPermissions else selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        return result
    }

    override fun toJson(writer: JsonWriter, value: RegisterGeoDeviceResponse?) {
        // A null response is rejected here instead of being written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is still a default, so reading the output back
        // through fromJson sets all eight properties explicitly.
        writer.beginObject()
        writer.name("GeoFencePassword")
        stringAdapter.toJson(writer, value.geoDevicePassword)
        writer.name("GeoFenceId")
        longAdapter.toJson(writer, value.geoFenceId)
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
