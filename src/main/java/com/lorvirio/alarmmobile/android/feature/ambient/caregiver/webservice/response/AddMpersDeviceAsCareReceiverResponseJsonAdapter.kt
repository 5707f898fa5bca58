/*
 * Reads and writes, through Moshi, the JSON answer to adding an MPERS device as a care receiver.
 * fromJson walks the object once, turns each key into an index through the options table and
 * parses its value with the adapter for that type. Once the object is closed, it builds the
 * response and copies in only what was read, so absent keys keep the response's own defaults.
 * toJson writes all seven keys in a fixed order. The adapters are fetched once at construction and
 * reused by every call.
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

/**
 * Ambient Care Specific
 */
internal class AddMpersDeviceAsCareReceiverResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddMpersDeviceAsCareReceiverResponse>() {
    /**
     * The order of these names fixes the index selectName returns, so the cases in fromJson must
     * follow it; for example "Success" is index 3. Keys are matched exactly, case included.
     */
    private val options = JsonReader.Options.of(
        "careReceiverId",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginNewResponse",
        "SelectedCustomerPermissions",
        "TokenStatus"
    )
    /**
     * Shared by careReceiverId and TokenStatus, and both reject a JSON null.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "careReceiverId")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")
    /**
     * The qualifier sits on this field so getFieldJsonQualifierAnnotations can read it back by the
     * field's name. That lookup needs the string below to match the field name.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        Types.getFieldJsonQualifierAnnotations(AddMpersDeviceAsCareReceiverResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
        "isSuccess"
    )
    private val nullableSeamlessLoginNewResponseAdapter = moshi.adapter<SeamlessLoginNewResponse>(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")
    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    override fun fromJson(reader: JsonReader): AddMpersDeviceAsCareReceiverResponse {
        // Each result starts null, so "not seen" differs from any parsed value. If a key appears
        // twice, the later value overwrites the earlier one.
        var careReceiverIdResult: Int? = null
        var didSeamlesslyLoginResult: Boolean? = null
        var seamlessLoginNewResponseResult: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissionsResult: CustomerPermissionItem? = null
        var tokenStatusResult: Int? = null
        var errorMessageResult: String? = null
        var isSuccessResult: Boolean? = null
        // Nullable fields are only applied when present in the JSON.
        var errorMessageSet = false
        var seamlessLoginNewResponseSet = false
        var selectedCustomerPermissionsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for this key throws, while a missing key just leaves the default;
                // the same holds for DidSeamlesslyLogin, Success and TokenStatus.
                0 -> careReceiverIdResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("careReceiverId", "careReceiverId", reader)
                1 -> didSeamlesslyLoginResult = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessageResult = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                // The Success value goes through the ForceStringToBoolean-qualified adapter, not
                // the plain booleanAdapter used for DidSeamlesslyLogin.
                3 -> isSuccessResult = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginNewResponseResult = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }
                5 -> {
                    selectedCustomerPermissionsResult = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatusResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested objects and arrays included, so an
                    // unknown key never stops the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Non-null fields are applied only when parsed. The nullable fields use their flags, so an
        // explicit null can clear a default: "ErrorMessage": null sets errorMessage to null, while
        // a missing ErrorMessage leaves it as it was.
        return AddMpersDeviceAsCareReceiverResponse().apply {
            careReceiverIdResult?.let { this.careReceiverId = it }
            didSeamlesslyLoginResult?.let { this.didSeamlesslyLogin = it }
            if (errorMessageSet) this.errorMessage = errorMessageResult
            isSuccessResult?.let { this.isSuccess = it }
            if (seamlessLoginNewResponseSet) this.seamlessLoginNewResponse = seamlessLoginNewResponseResult
            if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions = selectedCustomerPermissionsResult
            tokenStatusResult?.let { this.tokenStatus = it }
        }
    }

    override fun toJson(writer: JsonWriter, value: AddMpersDeviceAsCareReceiverResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are written with the same names and casing fromJson reads, so a written object
        // parses back through this adapter.
        writer.beginObject()
        writer.name("careReceiverId")
        intAdapter.toJson(writer, value.careReceiverId)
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

    override fun toString(): String {
        // 58 is only the builder's starting capacity; the resulting string is the same at any
        // size.
        return StringBuilder(58)
            .append("GeneratedJsonAdapter(")
            .append("AddMpersDeviceAsCareReceiverResponse")
            .append(')')
            .toString()
    }
}
