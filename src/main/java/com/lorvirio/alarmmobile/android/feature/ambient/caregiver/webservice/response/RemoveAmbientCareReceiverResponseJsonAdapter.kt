/*
 * Converts a RemoveAmbientCareReceiverResponse to and from a JSON object with six capitalised
 * keys. fromJson matches each key against options and reads its value through the matching
 * delegate adapter into a local. It then copies those locals onto a newly constructed response, so
 * fields whose keys never appear keep the constructor's defaults. toJson writes the same six keys
 * in a fixed order through the same delegates. The delegates are fetched from the Moshi instance
 * once, at construction, and reused on every call.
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

class RemoveAmbientCareReceiverResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoveAmbientCareReceiverResponse>() {
    /**
     * The order of these names fixes the index selectName returns, so it must stay in step with
     * the branches of the when in fromJson. Matching is exact, so a key such as "success" in lower
     * case counts as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
        "TokenStatus")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * The qualifier annotations on this field itself are read back by reflection and passed to
     * Moshi. The "Success" value therefore goes through whatever adapter is registered for
     * ForceStringToBoolean, not the plain Boolean adapter.
     */
    @ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            Types.getFieldJsonQualifierAnnotations(RemoveAmbientCareReceiverResponseJsonAdapter::class.java,
                "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter:
            JsonAdapter<SeamlessLoginNewResponse?> =
        moshi.adapter<SeamlessLoginNewResponse?>(SeamlessLoginNewResponse::class.java, emptySet(),
            "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")


    override fun toString(): String = "GeneratedJsonAdapter(RemoveAmbientCareReceiverResponse)"

    override fun fromJson(reader: JsonReader): RemoveAmbientCareReceiverResponse {
        reader.beginObject()
        // Non-null fields are held as nullable locals, so null means the key was absent. Nullable
        // fields need a separate Set flag, because null there can be a real value.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessageSet = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponseSet = false
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissionsSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; both the name
            // and the value of such a key are skipped, so unknown keys are ignored. A key repeated
            // in the object is read again and the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws, naming both the Kotlin
                    // property and the JSON key; an absent key does not throw.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The flag lets an explicit null override the default: {"ErrorMessage": null}
                    // sets errorMessage to null, while {} leaves the constructor's value in place.
                    errorMessageSet = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isSuccess", "Success", reader)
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
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                        "TokenStatus", reader)
                }
            }
        }
        reader.endObject()

        val result = RemoveAmbientCareReceiverResponse()
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse
            else result.seamlessLoginNewResponse
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet)
            selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus

        return result
    }

    override fun toJson(writer: JsonWriter, value: RemoveAmbientCareReceiverResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
