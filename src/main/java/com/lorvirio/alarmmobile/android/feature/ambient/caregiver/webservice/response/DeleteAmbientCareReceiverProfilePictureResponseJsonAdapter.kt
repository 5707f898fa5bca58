/*
 * Converts DeleteAmbientCareReceiverProfilePictureResponse to and from JSON with six keys, which
 * map onto properties inherited from BaseResponse because the class body declares none. fromJson
 * builds a fresh instance and overwrites only the properties whose keys appeared, so absent keys
 * keep the instance's starting values. The Success key is read and written through a Boolean
 * adapter selected by the ForceStringToBoolean qualifier, not the plain one. toJson writes all six
 * keys in a fixed order.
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

class DeleteAmbientCareReceiverProfilePictureResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeleteAmbientCareReceiverProfilePictureResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
            "TokenStatus")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The qualifier is found by reading this field's own annotations by name, so the name string
     * below must match the property name and the annotation must sit on the field. Moshi then
     * returns whatever Boolean adapter is registered under that qualifier.
     */
    @field:ForceStringToBoolean private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java,
            Types.getFieldJsonQualifierAnnotations(
                DeleteAmbientCareReceiverProfilePictureResponseJsonAdapter::class.java,
                "booleanAtForceStringToBooleanAdapter"),
            "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter:
            JsonAdapter<SeamlessLoginNewResponse?> =
            moshi.adapter<SeamlessLoginNewResponse?>(SeamlessLoginNewResponse::class.java,
            emptySet(), "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "tokenStatus")

    override fun fromJson(reader: JsonReader): DeleteAmbientCareReceiverProfilePictureResponse {
        // A null here means the key was absent; the nullable properties need separate flags
        // because null is also a value they can legitimately parse.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null property throws instead of being treated as
                // absent.
                0 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)

                3 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }

                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                5 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tokenStatus", "TokenStatus", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"ErrorMessage": null} sets errorMessage to null, while an object without that
        // key leaves errorMessage at its starting value; non-null properties tell the two cases
        // apart by whether the local is still null.
        return DeleteAmbientCareReceiverProfilePictureResponse().apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if(errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if(seamlessLoginNewResponseSet)
                seamlessLoginNewResponse else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if(selectedCustomerPermissionsSet)
                selectedCustomerPermissions else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    override fun toJson(writer: JsonWriter, response:
    DeleteAmbientCareReceiverProfilePictureResponse?) {
        // A null response throws instead of writing JSON null; the nullSafe wrapper named in the
        // message is the way to allow it.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        // A null value goes to the writer's own null handling and is not filtered out here.
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginNewResponse")
        nullableSeamlessLoginNewResponseAdapter.toJson(writer, response.seamlessLoginNewResponse)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer,
                response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)
        writer.endObject()
    }

    /**
     * The capacity of 69 is the exact length: 21 characters of prefix, 47 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("DeleteAmbientCareReceiverProfilePictureResponse")
        append(')')
    }
}
