/*
 * Reads and writes GetOpenEyeStreamPropertiesResponse as JSON for Moshi. fromJson walks the object
 * once and matches each key to an index in options. It hands each value to a per-type adapter,
 * then builds the response from the required OespStreamEndpoint and copies over the inherited
 * properties that were present. Unknown keys are skipped. toJson writes all seven keys in a fixed
 * order. Renaming the ForceStringToBoolean field without also changing the string passed to
 * getFieldJsonQualifierAnnotations breaks construction of this adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.util.Objects

class GetOpenEyeStreamPropertiesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetOpenEyeStreamPropertiesResponse>() {
    /**
     * The key order here fixes the indices that fromJson handles, from OespStreamEndpoint at 0 to
     * TokenStatus at 6. Adding or reordering a key means its when branch must change too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "OespStreamEndpoint", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
        "SelectedCustomerPermissions", "TokenStatus"
    )
    /**
     * The last argument names the property in Moshi's error messages.
     */
    private val oespStreamEndpointAdapter: JsonAdapter<OespStreamEndpoint> =
        moshi.adapter<OespStreamEndpoint>(
            OespStreamEndpoint::class.java, emptySet(), "oespStreamEndpoint"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    // The qualifier is read back from this field by name
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType,
            Types.getFieldJsonQualifierAnnotations(
                GetOpenEyeStreamPropertiesResponseJsonAdapter::class.java,
                "booleanAtForceStringToBooleanAdapter"
            ), "isSuccess"
        )
    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
        moshi.adapter<SeamlessLoginNewResponse?>(
            SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse"
        )
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter<CustomerPermissionItem?>(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    /**
     * Throws when a non-null key carries JSON null, or when OespStreamEndpoint is missing. Any
     * other absent key leaves the response's own default in place.
     */
    override fun fromJson(reader: JsonReader): GetOpenEyeStreamPropertiesResponse {
        var oespStreamEndpoint: OespStreamEndpoint? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        // The nullable properties need these flags because null is a legal value for them. An
        // explicit null in the JSON overwrites the default, while an absent key leaves it; the
        // non-null properties need no flag, since null already means absent.
        var errorMessageSet = false
        var seamlessLoginNewResponseSet = false
        var selectedCustomerPermissionsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so the reader stays
                    // aligned for the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null here throws rather than leaving the field unset.
                    oespStreamEndpoint = oespStreamEndpointAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oespStreamEndpoint",
                        "OespStreamEndpoint",
                        reader
                    )
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader
                    )
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                3 -> {
                    // Success is read through the ForceStringToBoolean qualifier, so the JSON
                    // forms it accepts depend on the adapter Moshi finds for that annotation.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader
                    )
                }

                4 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }

                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "TokenStatus",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Only OespStreamEndpoint is required, since it is the sole constructor argument.
        if (oespStreamEndpoint == null) {
            throw Util.missingProperty(
                "oespStreamEndpoint",
                "OespStreamEndpoint",
                reader
            )
        } else {
            // The inherited properties are not constructor parameters, so they are assigned after
            // construction.
            val result = GetOpenEyeStreamPropertiesResponse(oespStreamEndpoint)

            // The elvis operator keeps the default when a key was absent. For example, a body with
            // only OespStreamEndpoint gives a response whose didSeamlesslyLogin, isSuccess and
            // tokenStatus keep their BaseResponse defaults.
            result.didSeamlesslyLogin = didSeamlesslyLogin?: result.didSeamlesslyLogin
            // Here the Set flag decides, so {"ErrorMessage": null} clears errorMessage while a
            // missing key keeps the default.
            result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
            result.isSuccess = isSuccess?: result.isSuccess
            result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else result.seamlessLoginNewResponse
            result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
            result.tokenStatus = tokenStatus?: result.tokenStatus

            return result
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: GetOpenEyeStreamPropertiesResponse?) {
        // A null response cannot be written; callers who need that must wrap the adapter in
        // nullSafe().
        val value = Objects.requireNonNull<GetOpenEyeStreamPropertiesResponse>(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // All seven keys are written every time, the nullable ones as JSON null, so the output
        // always has the same shape.
        writer.beginObject()
        writer.name("OespStreamEndpoint")
        oespStreamEndpointAdapter.toJson(writer, value.oespStreamEndpoint)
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
        // 56 is only the StringBuilder's starting capacity.
        return StringBuilder(56).append("GeneratedJsonAdapter(").append("GetOpenEyeStreamPropertiesResponse")
            .append(')').toString()
    }
}
