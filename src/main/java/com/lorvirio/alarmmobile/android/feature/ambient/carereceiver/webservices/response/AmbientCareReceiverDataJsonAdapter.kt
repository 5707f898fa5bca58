/*
 * Converts between a JSON object with keys AmbientCareReceiverId through TokenStatus and
 * AmbientCareReceiverData, passing each value to an adapter taken from the Moshi instance at
 * construction. fromJson walks the object once and holds each recognised value in a local. Only
 * afterwards does it copy them onto a newly constructed AmbientCareReceiverData, so absent keys
 * keep that object's defaults. toJson writes all nine keys back in a fixed order. The option list,
 * the when branches and the names in toJson must stay aligned key for key.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AmbientCareReceiverDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmbientCareReceiverData>() {
    /**
     * selectName returns a key's position in this list, so positions 0 to 8 must match the when
     * branches in fromJson, and keys match only by exact spelling.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AmbientCareReceiverId",
            "AmbientCareReceiverPermissions", "AmbientCareReceiverDeviceRegistrationStatus",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
            "SelectedCustomerPermissions", "TokenStatus")

    /**
     * Shared by the three Int keys: AmbientCareReceiverId,
     * AmbientCareReceiverDeviceRegistrationStatus and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "ambientCareReceiverId")

    private val ambientCareReceiverPermissionsAdapter: JsonAdapter<AmbientCareReceiverPermissions>
            = moshi.adapter(AmbientCareReceiverPermissions::class.java, emptySet(),
            "ambientCareReceiverPermissions")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    // The qualifier is read back from this field's annotations.
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, Types.getFieldJsonQualifierAnnotations(
                    AmbientCareReceiverDataJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
                    "isSuccess")

    /**
     * The results of this adapter, nullableStringAdapter and nullableCustomerPermissionItemAdapter
     * are stored even when null, while a null from any other delegate aborts parsing.
     */
    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
            moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(),
            "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    /**
     * Capacity 45 is the exact result length: 21 characters of prefix, 23 of type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AmbientCareReceiverData").append(')')
    }

    /**
     * Expects the reader at the start of an object. A repeated key is read again and the later
     * value wins, since each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): AmbientCareReceiverData {
        // A null local means the key was not seen. ErrorMessage, SeamlessLoginNewResponse and
        // SelectedCustomerPermissions also need a Set flag, because null is a legitimate parsed
        // value for them.
        var ambientCareReceiverId: Int? = null
        var ambientCareReceiverPermissions: AmbientCareReceiverPermissions? = null
        var deviceRegistrationStatus: Int? = null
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
            // An unmatched name yields -1 and is left for the -1 branch to skip.
            when (reader.selectName(options)) {
                0 -> {
                    // A null result raises the exception built by Util.unexpectedNull, which names
                    // both the property and the JSON key.
                    ambientCareReceiverId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ambientCareReceiverId", "AmbientCareReceiverId", reader)
                }
                1 -> {
                    ambientCareReceiverPermissions = ambientCareReceiverPermissionsAdapter
                            .fromJson(reader) ?: throw Util.unexpectedNull(
                            "ambientCareReceiverPermissions", "AmbientCareReceiverPermissions", reader)
                }
                2 -> {
                    deviceRegistrationStatus = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("deviceRegistrationStatus",
                            "AmbientCareReceiverDeviceRegistrationStatus", reader)
                }
                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                5 -> {
                    // Success goes through the adapter Moshi supplies for the ForceStringToBoolean
                    // qualifier rather than the plain Boolean one, and a null result still aborts.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSuccess", "Success", reader)
                }
                6 -> {
                    seamlessLoginNewResponse =
                            nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    responseSet = true
                }
                7 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedPermissionsSet = true
                }
                8 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value, nested objects or arrays included, so unknown keys
                    // are ignored unless the reader is set to fail on unknown names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: the input {"TokenStatus": 3} sets tokenStatus to 3 and leaves every other
        // property at the no-arg constructor's default.
        return AmbientCareReceiverData().apply {
            this.ambientCareReceiverId = ambientCareReceiverId ?: this.ambientCareReceiverId
            this.ambientCareReceiverPermissions = ambientCareReceiverPermissions
                    ?: this.ambientCareReceiverPermissions
            this.deviceRegistrationStatus = deviceRegistrationStatus ?: this.deviceRegistrationStatus
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // The flag, not the value, decides: {"ErrorMessage": null} clears errorMessage to
            // null, while an object without that key keeps the default.
            this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if (responseSet) seamlessLoginNewResponse else
                this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (selectedPermissionsSet) {
                selectedCustomerPermissions
            } else {
                this.selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    /**
     * Writes every key on each call, whatever was present when reading. A null value_ is rejected,
     * so callers that need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AmbientCareReceiverData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AmbientCareReceiverId")
        intAdapter.toJson(writer, value_.ambientCareReceiverId)
        writer.name("AmbientCareReceiverPermissions")
        ambientCareReceiverPermissionsAdapter.toJson(writer, value_.ambientCareReceiverPermissions)
        writer.name("AmbientCareReceiverDeviceRegistrationStatus")
        intAdapter.toJson(writer, value_.deviceRegistrationStatus)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        // Nullable properties are handed to their delegates unchanged, so a null errorMessage is
        // written through the String adapter rather than rejected.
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
