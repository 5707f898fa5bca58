/*
 * Converts a SetAmbientCareReceiverPrimaryFenceResponse to and from JSON. It covers the care
 * receiver id and its fence list alongside the six keys from DidSeamlesslyLogin to TokenStatus.
 * fromJson collects each recognised key into a local through a delegate adapter, then copies the
 * locals onto a default-constructed response, so fields whose keys are absent keep their defaults.
 * toJson writes all eight keys in a fixed order with the same delegates and the same key
 * spellings, so its output can be read back by fromJson.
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

class SetAmbientCareReceiverPrimaryFenceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetAmbientCareReceiverPrimaryFenceResponse>() {

    /**
     * Indexes 0 to 7 here drive the when branches in fromJson. careReceiverId and fences are lower
     * camel case while the rest start with a capital, and matching is exact.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("careReceiverId", "fences",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
        "SelectedCustomerPermissions", "TokenStatus")

    /**
     * This one Int adapter reads and writes both careReceiverId and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "careReceiverId")

    /**
     * Requested as a parameterised MutableList of AmbientFenceInfo, so each array element is read
     * through Moshi's adapter for AmbientFenceInfo. A JSON null for the whole list throws in
     * fromJson rather than leaving fences at its default.
     */
    private val listOfAmbientFenceInfoAdapter: JsonAdapter<List<AmbientFenceInfo>> =
        moshi.adapter<List<AmbientFenceInfo>>(Types.newParameterizedType(MutableList::class.java,
            AmbientFenceInfo::class.java), emptySet(), "fences")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * Field-level qualifier annotations are read back by reflection, so "Success" is handled by
     * the adapter Moshi has for the ForceStringToBoolean qualifier.
     */
    @ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            Types.getFieldJsonQualifierAnnotations(SetAmbientCareReceiverPrimaryFenceResponseJsonAdapter::class.java,
                "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter:
            JsonAdapter<SeamlessLoginNewResponse?> =
        moshi.adapter<SeamlessLoginNewResponse?>(SeamlessLoginNewResponse::class.java, emptySet(),
            "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    override fun toString(): String = "GeneratedJsonAdapter(SetAmbientCareReceiverPrimaryFenceResponse)"

    override fun fromJson(reader: JsonReader): SetAmbientCareReceiverPrimaryFenceResponse {
        reader.beginObject()
        var careReceiverId: Int? = null
        var fences: List<AmbientFenceInfo>? = null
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
            // Unknown keys return -1, and both their name and value are skipped. A repeated key is
            // read again and its last value is kept.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws, naming careReceiverId as both property and key;
                    // leaving the key out instead keeps the response's default id.
                    careReceiverId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("careReceiverId",
                        "careReceiverId", reader)
                }
                1 -> {
                    fences = listOfAmbientFenceInfoAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("fences", "fences", reader)
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // Nullable keys carry a Set flag, so an explicit null is kept as null, while a
                    // missing key leaves the default untouched.
                    errorMessageSet = true
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isSuccess", "Success", reader)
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
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                        "TokenStatus", reader)
                }
            }
        }
        reader.endObject()

        // Construction happens after the whole object is read, so defaults come from the
        // no-argument constructor and only keys that were seen overwrite them. For example, a body
        // with only fences and Success changes just those two fields.
        val result = SetAmbientCareReceiverPrimaryFenceResponse()
        result.careReceiverId = careReceiverId ?: result.careReceiverId
        result.fences = fences ?: result.fences
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet)
            seamlessLoginNewResponse else result.seamlessLoginNewResponse
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet)
            selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus

        return result
    }

    override fun toJson(writer: JsonWriter, value: SetAmbientCareReceiverPrimaryFenceResponse?) {
        // Passing null throws at once; callers that may hold a null response need Moshi's nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("careReceiverId")
        intAdapter.toJson(writer, value.careReceiverId)
        writer.name("fences")
        listOfAmbientFenceInfoAdapter.toJson(writer, value.fences)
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
