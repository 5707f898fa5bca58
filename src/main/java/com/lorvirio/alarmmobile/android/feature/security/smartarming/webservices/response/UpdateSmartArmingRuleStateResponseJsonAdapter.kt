/*
 * Converts UpdateSmartArmingRuleStateResponse to and from JSON, covering six inherited response
 * properties plus IsFeatureEnabled. fromJson first reads every known key into locals. It then
 * creates the response with its no-argument constructor and copies over only what the JSON
 * supplied, so absent keys keep the values the constructor set. A non-nullable property counts as
 * present when its local is non-null, while the three nullable ones each use a separate flag.
 * Success is decoded by an adapter carrying the ForceStringToBoolean qualifier, which is read
 * reflectively from an annotation on this adapter's own field.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateSmartArmingRuleStateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateSmartArmingRuleStateResponse>() {

    /**
     * Names are matched by index, 0 to 6 in this order, so reordering them requires renumbering
     * the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
            "SelectedCustomerPermissions", "TokenStatus", "IsFeatureEnabled"
        )

    /**
     * Shared by DidSeamlesslyLogin and IsFeatureEnabled; since it is for the primitive boolean, a
     * JSON null yields null and fromJson rejects it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(),
        "didSeamlesslyLogin"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "errorMessage"
    )

    /**
     * The field: target puts the qualifier on the backing field, where
     * getFieldJsonQualifierAnnotations finds it by the name string below; renaming this property
     * without changing that string drops the qualifier.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            Types.getFieldJsonQualifierAnnotations(
                UpdateSmartArmingRuleStateResponseJsonAdapter::class.java,
                "booleanAtForceStringToBooleanAdapter"
            ), "isSuccess"
        )

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
        moshi.adapter(
            SeamlessLoginNewResponse::class.java, emptySet(),
            "seamlessLoginNewResponse"
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions"
        )

    /**
     * A JSON null for TokenStatus decodes to null here and is rejected in fromJson rather than
     * stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(),
        "tokenStatus"
    )

    override fun toString(): String =
        StringBuilder(56).append("GeneratedJsonAdapter(").append("UpdateSmartArmingRuleStateResponse")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): UpdateSmartArmingRuleStateResponse {
        // Nullable properties track presence separately, since null is a valid value for them.
        var errorMessageSet = false
        var seamlessLoginNewResponseSet = false
        var selectedCustomerPermissionsSet = false

        // Null in these locals means the key was not seen; for the non-nullable properties an
        // explicit JSON null throws, so null can only mean absent.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var isFeatureEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // Rejecting null here keeps the later elvis fallback meaning only "key
                    // absent".
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader
                        )
                    }
                }
                1 -> {
                    // JSON null is accepted and still sets the flag, so an explicit null
                    // overwrites whatever the constructor set.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                2 -> {
                    // Success goes through the qualified adapter, so its JSON form is whatever
                    // ForceStringToBoolean's adapter accepts, not only a plain boolean.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    isFeatureEnabled = booleanAdapter.fromJson(reader)
                    if (isFeatureEnabled == null) {
                        throw Util.unexpectedNull("isFeatureEnabled", "IsFeatureEnabled", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Properties whose keys were missing keep the values this constructor sets; nothing below
        // touches them.
        val localInstance = UpdateSmartArmingRuleStateResponse()

        // A non-null local means DidSeamlesslyLogin was read, so it replaces the constructor's
        // value.
        localInstance.didSeamlesslyLogin = didSeamlesslyLogin ?: localInstance.didSeamlesslyLogin

        // For "ErrorMessage": null the flag is true and the property becomes null; if the key is
        // absent the flag is false and the constructor's value stays.
        localInstance.errorMessage = if (errorMessageSet) errorMessage else localInstance.errorMessage
        localInstance.isSuccess = isSuccess ?: localInstance.isSuccess

        localInstance.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else localInstance.seamlessLoginNewResponse

        localInstance.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else localInstance.selectedCustomerPermissions
        // tokenStatus is only non-null when TokenStatus was read, so an absent key leaves the
        // constructor's value.
        localInstance.tokenStatus = tokenStatus ?: localInstance.tokenStatus
        // isFeatureEnabled starts false in the class, so a reply without IsFeatureEnabled yields
        // false.
        localInstance.isFeatureEnabled = isFeatureEnabled ?: localInstance.isFeatureEnabled
        return localInstance
    }

    /**
     * This writes the seven keys in a fixed order, and nullable values pass through the nullable
     * adapters. A null response throws; callers wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, response: UpdateSmartArmingRuleStateResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        // Success is written through the same qualified adapter that reads it, so both directions
        // use one format.
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginNewResponse")
        nullableSeamlessLoginNewResponseAdapter.toJson(writer, response.seamlessLoginNewResponse)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)
        writer.name("IsFeatureEnabled")
        // IsFeatureEnabled reuses the plain boolean adapter, unlike Success.
        booleanAdapter.toJson(writer, response.isFeatureEnabled)
        writer.endObject()
    }
}
