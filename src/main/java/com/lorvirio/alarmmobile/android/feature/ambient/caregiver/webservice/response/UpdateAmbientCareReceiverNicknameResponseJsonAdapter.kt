/*
 * Reads and writes the nickname-update response, whose six properties are inherited fields
 * assigned after construction. fromJson creates the object with its no-argument constructor and
 * overwrites only the properties whose keys appeared, so absent keys keep whatever the new
 * instance started with. Non-null properties count as present when their local is no longer null,
 * while the three nullable ones need separate flags because an explicit JSON null must still
 * overwrite. Success is decoded through an adapter chosen by the ForceStringToBoolean qualifier
 * instead of the plain boolean adapter.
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

class UpdateAmbientCareReceiverNicknameResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateAmbientCareReceiverNicknameResponse>() {

    /**
     * Position in this list is the index selectName returns, so the order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
        "TokenStatus")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    // The qualifier annotation is read back from this field by name
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,
        Types.getFieldJsonQualifierAnnotations(UpdateAmbientCareReceiverNicknameResponseJsonAdapter::class.java,
        "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    /**
     * Nested objects are handled by whatever adapters this Moshi instance supplies for these
     * types.
     */
    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
        moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tokenStatus")

    /**
     * The capacity 63 is the exact length: 21 prefix characters, 41 for the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(")
        append("UpdateAmbientCareReceiverNicknameResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateAmbientCareReceiverNicknameResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null

        // Each flag turns 1 when its nullable key appears, so a JSON null can be told apart from a
        // key that was never sent.
        var seamlessResponseSet = 0
        var selectedPermissionsSet = 0
        var errorMessageSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)
                    }
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1
                }
                2 -> {
                    // Unlike DidSeamlesslyLogin, this value goes through the qualified adapter, so
                    // the JSON forms it accepts are whatever that adapter allows.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessResponseSet = 1
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedPermissionsSet = 1
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Success": true, "ErrorMessage": null} sets isSuccess and clears errorMessage,
        // while didSeamlesslyLogin, tokenStatus and the two nested objects keep the values the new
        // instance started with.
        return UpdateAmbientCareReceiverNicknameResponse().apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if (errorMessageSet == 0) this.errorMessage else errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if (seamlessResponseSet == 0)
                this.seamlessLoginNewResponse else seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (selectedPermissionsSet == 0)
                this.selectedCustomerPermissions else selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    /**
     * All six keys are written on every call; for the nullable ones, whether a null is actually
     * emitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, response: UpdateAmbientCareReceiverNicknameResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)

        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)

        writer.name("SeamlessLoginNewResponse")
        nullableSeamlessLoginNewResponseAdapter.toJson(writer,
                response.seamlessLoginNewResponse)

        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer,
                response.selectedCustomerPermissions)

        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)

        writer.endObject()
    }
}
