/*
 * Reads and writes SetIQRouterWifiDeviceProfileEnabledStateResponse, whose six properties are
 * mutable fields from BaseResponse. fromJson creates the object with its no-arg constructor and
 * then assigns only the keys that were present, so absent keys keep that constructor's values.
 * Nullable properties use a separate flag to record that their key was seen, while non-null ones
 * use Kotlin null to mean "absent". Success is read and written through an adapter chosen by the
 * ForceStringToBoolean qualifier on this class's own field.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SetIQRouterWifiDeviceProfileEnabledStateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetIQRouterWifiDeviceProfileEnabledStateResponse>() {

    /**
     * The index of each name must match its branch in fromJson: 0 for DidSeamlesslyLogin through 5
     * for TokenStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
        "TokenStatus"
    )

    /**
     * This is a non-null Boolean adapter, so a JSON null for DidSeamlesslyLogin is rejected in
     * fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "errorMessage")

    // The qualifier is read back from this field's own annotation
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, Types.getFieldJsonQualifierAnnotations(SetIQRouterWifiDeviceProfileEnabledStateResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    /**
     * The nullable type lets an explicit JSON null reach the property.
     */
    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java, setOf(), "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, setOf(), "selectedCustomerPermissions")

    /**
     * Int::class.java is the primitive int, so a null TokenStatus makes fromJson throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "tokenStatus")

    /**
     * Expects the reader to be at the start of an object. Unknown keys are skipped, and for a
     * repeated key the last value wins.
     */
    override fun fromJson(reader: JsonReader): SetIQRouterWifiDeviceProfileEnabledStateResponse {
        reader.beginObject()
        var errorMessage: String? = null
        // A flag is needed because null is a valid value here, so null alone cannot tell "sent as
        // null" from "not sent". For example, ErrorMessage: null sets the flag and clears any
        // default message.
        var errorMessageSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        // For the non-null properties, null here means the key never came, since a null value
        // throws while parsing.
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet = false
        var didSeamlesslyLogin: Boolean? = null
        var tokenStatus: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // unexpectedNull builds an exception that names both the Kotlin property and the
                // JSON key.
                0 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                // The qualified adapter decides how the Success token becomes a Boolean, and null
                // is still rejected.
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }

                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                5 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
            }
        }
        reader.endObject()
        // The no-arg constructor supplies the starting values, and each assignment below keeps
        // that value unless its key was read. For example, {"TokenStatus":3} changes only
        // tokenStatus to 3.
        val result = SetIQRouterWifiDeviceProfileEnabledStateResponse().apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
        return result
    }

    /**
     * A null value throws, and a name is written for all six properties in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value: SetIQRouterWifiDeviceProfileEnabledStateResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Writing uses the same qualified adapter as reading, so Success goes out in the form that
        // adapter produces.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginNewResponse")
        nullableSeamlessLoginNewResponseAdapter.toJson(writer, value.seamlessLoginNewResponse)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        // tokenStatus is written as a plain Int through the primitive adapter.
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }

    /**
     * 70 is only the starting capacity of the builder.
     */
    override fun toString(): String {
        val STRING_SIZE = 70

        return StringBuilder(STRING_SIZE).run {
            append("GeneratedJsonAdapter(")
            append("SetIQRouterWifiDeviceProfileEnabledStateResponse")
            append(')')
            toString()
        }
    }
}
