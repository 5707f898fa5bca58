/*
 * Converts between a JSON response object and AmbientCareReceiverDataResponse, passing the nested
 * AmbientCareReceiverData value to whatever adapter Moshi supplies for that type. The other six
 * keys map to properties the class takes from BaseResponse, since it declares only
 * ambientCareReceiverData itself. fromJson holds recognised values in locals and copies them onto
 * a no-arg instance afterwards, so absent keys keep defaults. toJson writes all seven keys in a
 * fixed order. The option list, the when branches and the toJson names must stay aligned.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AmbientCareReceiverDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmbientCareReceiverDataResponse>() {
    /**
     * A key's position in this list is the index selectName returns, so entries 0 to 6 must match
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AmbientCareReceiverData",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
            "SelectedCustomerPermissions", "TokenStatus")

    /**
     * Reads the nested object, and a null from it aborts parsing rather than replacing the
     * non-null default.
     */
    private val ambientCareReceiverDataAdapter: JsonAdapter<AmbientCareReceiverData> =
            moshi.adapter(AmbientCareReceiverData::class.java, emptySet(),
            "ambientCareReceiverData")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    // The qualifier is read back from this field's annotations.
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, Types.getFieldJsonQualifierAnnotations(
                    AmbientCareReceiverDataResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
                    "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
            moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(),
            "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    /**
     * Here only TokenStatus uses the Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    /**
     * Capacity 53 is the exact result length: 21 characters of prefix, 31 of type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AmbientCareReceiverDataResponse").append(')')
    }

    /**
     * Expects the reader at the start of an object. Repeated keys are read again and the last
     * value wins.
     */
    override fun fromJson(reader: JsonReader): AmbientCareReceiverDataResponse {
        // A null local means the key was not seen. The three nullable keys carry a Set flag
        // because null is also a valid parsed value for them.
        var ambientCareReceiverData: AmbientCareReceiverData? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var responseSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"AmbientCareReceiverData": null} fails here with Util.unexpectedNull's
                    // exception instead of keeping the default object.
                    ambientCareReceiverData = ambientCareReceiverDataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ambientCareReceiverData",
                                    "AmbientCareReceiverData", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    // Stored even when null, and errorMessageSet records that the key was present.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    // Success uses the adapter Moshi supplies for the ForceStringToBoolean
                    // qualifier, and a null result still aborts.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginNewResponse =
                            nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    responseSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole unknown value, nested structures included, unless the
                    // reader is set to fail on unknown names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"TokenStatus": 2} sets only tokenStatus, and ambientCareReceiverData stays the
        // instance the property initializer creates.
        return AmbientCareReceiverDataResponse().apply {
            this.ambientCareReceiverData = ambientCareReceiverData ?: this.ambientCareReceiverData
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // An explicit null clears errorMessage, while an absent key leaves the default
            // untouched.
            this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if (responseSet) seamlessLoginNewResponse else
                this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (selectedPermissionsSet) selectedCustomerPermissions
                else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    /**
     * Writes all seven keys on every call, nesting the data object through its own adapter. A null
     * value_ is rejected, so wrap with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: AmbientCareReceiverDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AmbientCareReceiverData")
        ambientCareReceiverDataAdapter.toJson(writer, value_.ambientCareReceiverData)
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
