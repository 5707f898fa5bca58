/*
 * Reads and writes GetAmbientCareReceivingSettingsResponse as a JSON object, covering its two own
 * properties plus the six it inherits from BaseResponse. The Moshi instance supplies one delegate
 * adapter per property type at construction. fromJson matches each key against a fixed option
 * table, hands the value to the matching delegate, and gathers the results in locals. It then
 * copies them onto a fresh instance, so absent keys keep the instance's defaults. toJson emits all
 * eight keys in a fixed order.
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

internal class GetAmbientCareReceivingSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAmbientCareReceivingSettingsResponse>() {

    /**
     * selectName returns a key's position in this list, so the order here must match the branch
     * numbers 0 to 7 in fromJson; a key matches only when it is spelled exactly as listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AmbientCareReceiverPermissions",
        "careGivers",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginNewResponse",
        "SelectedCustomerPermissions",
        "TokenStatus"
    )

    private val ambientCareReceiverPermissionsAdapter: JsonAdapter<AmbientCareReceiverPermissions> =
        moshi.adapter(
            AmbientCareReceiverPermissions::class.java,
            emptySet(),
            "ambientCareReceiverPermissions"
        )

    private val listOfAmbientCareGiverItemAdapter: JsonAdapter<List<AmbientCareGiverItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AmbientCareGiverItem::class.java),
            emptySet(),
            "careGivers"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            Types.getFieldJsonQualifierAnnotations(
                GetAmbientCareReceivingSettingsResponseJsonAdapter::class.java,
                "booleanAtForceStringToBooleanAdapter"
            ),
            "isSuccess"
        )

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
        moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(${"GetAmbientCareReceivingSettingsResponse"})"

    /**
     * Each key overwrites its local, so a duplicated key keeps its last value. Non-null properties
     * reject an explicit JSON null with the exception from Util.unexpectedNull, which names the
     * Kotlin property, the JSON key and the reader's path.
     */
    override fun fromJson(reader: JsonReader): GetAmbientCareReceivingSettingsResponse {
        var ambientCareReceiverPermissions: AmbientCareReceiverPermissions? = null
        var careGivers: List<AmbientCareGiverItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags tell an explicit null apart from a missing key for the three nullable
        // properties. A body with ErrorMessage set to null clears errorMessage, while leaving the
        // key out keeps the default.
        var errorMessageSet: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null

        // beginObject throws if the next token is not an object, so a top-level array or primitive
        // fails before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ambientCareReceiverPermissions = ambientCareReceiverPermissionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ambientCareReceiverPermissions",
                            "AmbientCareReceiverPermissions",
                            reader
                        )
                }
                1 -> {
                    careGivers = listOfAmbientCareGiverItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("careGivers", "careGivers", reader)
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader
                        )
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    // Success is the only key decoded through the qualified adapter; the other
                    // Boolean key, DidSeamlesslyLogin, goes through the plain booleanAdapter.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                5 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building the instance first and then overriding only what was read lets the property
        // initializers supply the defaults. For example, a body with only careGivers keeps
        // AmbientCareReceiverPermissions() and every inherited default.
        return GetAmbientCareReceivingSettingsResponse().apply {
            this.ambientCareReceiverPermissions = ambientCareReceiverPermissions ?: this.ambientCareReceiverPermissions
            this.careGivers = careGivers ?: this.careGivers
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Unlike the non-null properties, a nullable one can be overwritten with null here,
            // but only when its key was present.
            this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    /**
     * Writes every key on each call, nullable ones included. Whether a null value appears in the
     * output is left to the writer and the delegate adapters.
     */
    override fun toJson(writer: JsonWriter, value_: GetAmbientCareReceivingSettingsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AmbientCareReceiverPermissions")
        ambientCareReceiverPermissionsAdapter.toJson(writer, value_.ambientCareReceiverPermissions)
        writer.name("careGivers")
        listOfAmbientCareGiverItemAdapter.toJson(writer, value_.careGivers)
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
