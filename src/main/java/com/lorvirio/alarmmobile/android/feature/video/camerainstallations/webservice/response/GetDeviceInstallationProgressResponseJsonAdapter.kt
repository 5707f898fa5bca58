/*
 * Reads and writes GetDeviceInstallationProgressResponse as a JSON object whose device list sits
 * under "InstallingDevices", next to six further keys. Each key has its own Moshi adapter,
 * resolved once at construction and reused on every call. fromJson gathers values into locals
 * while walking the keys, builds the response from the list alone, and then overlays whichever
 * other values were present. toJson emits the seven keys in table order. A missing
 * "InstallingDevices" key, or a null for any non-null key, fails the whole parse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetDeviceInstallationProgressResponseJsonAdapter(moshi: Moshi):
        JsonAdapter<GetDeviceInstallationProgressResponse>() {
    /**
     * selectName answers with the matched position here, from 0 for "InstallingDevices" to 6 for
     * "TokenStatus", or -1 when nothing matches, and fromJson's when depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("InstallingDevices", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginNewResponse", "SelectedCustomerPermissions", "TokenStatus")

    private val listOfInstallingDeviceAdapter: JsonAdapter<List<InstallingDevice>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InstallingDevice::class.java)
            , emptySet(), "devices")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType,
                    Types.getFieldJsonQualifierAnnotations(GetDeviceInstallationProgressResponseJsonAdapter::class.java,
                            "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
            moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(),
                    "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    override fun toString(): String =
            "GeneratedJsonAdapter(${"GetDeviceInstallationProgressResponse"})"

    /**
     * Example: {"TokenStatus":3,"InstallingDevices":[]} first selects index 6 and stores 3, then
     * selects index 0 and stores the empty list. The result is a response with no devices and
     * tokenStatus 3.
     */
    override fun fromJson(reader: JsonReader): GetDeviceInstallationProgressResponse  {
        reader.beginObject()
        var listOfInstallingDeviceAdapter: List<InstallingDevice>? = null
        var booleanAdapter: Boolean? = null
        var nullableStringAdapter: String? = null
        var booleanAtForceStringToBooleanAdapter: Boolean? = null
        var nullableSeamlessLoginNewResponseAdapter: SeamlessLoginNewResponse? = null
        var nullableCustomerPermissionItemAdapter: CustomerPermissionItem? = null
        var intAdapter: Int? = null
        // Only nullable properties carry a flag, because for them null is a legal parsed value and
        // cannot also mean "not seen".
        var nullableStringAdapterSet = false
        var nullableSeamlessLoginNewResponseAdapterSet = false
        var nullableCustomerPermissionItemAdapterSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once through Util.unexpectedNull, and
                // "DidSeamlesslyLogin", "Success" and "TokenStatus" are handled the same way.
                0 -> listOfInstallingDeviceAdapter = this.listOfInstallingDeviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("devices", "InstallingDevices", reader)
                1 -> booleanAdapter = this.booleanAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                2 -> {
                    nullableStringAdapter = this.nullableStringAdapter.fromJson(reader)
                    nullableStringAdapterSet = true
                }
                3 -> booleanAtForceStringToBooleanAdapter =
                        this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    nullableSeamlessLoginNewResponseAdapter =
                            this.nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    nullableSeamlessLoginNewResponseAdapterSet = true
                }
                5 -> {
                    nullableCustomerPermissionItemAdapter =
                            this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    nullableCustomerPermissionItemAdapterSet = true
                }
                6 -> intAdapter = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName left the unmatched name unread, so it is dropped first, and then
                    // its value is discarded along with any nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The list is the only constructor argument, so its absence is the one case that throws
        // Util.missingProperty.
        return GetDeviceInstallationProgressResponse(
                listOfInstallingDeviceAdapter ?: throw Util.missingProperty("devices",
                        "InstallingDevices", reader)
        ).apply {
            // Within apply, this refers to the new response, and each ?: keeps the value the
            // object already holds when the key was absent.
            this.didSeamlesslyLogin = booleanAdapter ?: this.didSeamlesslyLogin
            this.errorMessage = if (nullableStringAdapterSet) nullableStringAdapter
                    else this.errorMessage
            this.isSuccess = booleanAtForceStringToBooleanAdapter ?: this.isSuccess
            // The flag, not the local's nullness, decides here, so an explicit null replaces the
            // held value.
            this.seamlessLoginNewResponse =
                    if (nullableSeamlessLoginNewResponseAdapterSet)
                        nullableSeamlessLoginNewResponseAdapter else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions =
                    if (nullableCustomerPermissionItemAdapterSet)
                        nullableCustomerPermissionItemAdapter else this.selectedCustomerPermissions
            this.tokenStatus = intAdapter ?: this.tokenStatus
        }
    }

    /**
     * Only a non-null response is serialized. Each property is written under its JSON key, whether
     * or not that key was present when the response was parsed.
     */
    override fun toJson(writer: JsonWriter, value: GetDeviceInstallationProgressResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("InstallingDevices")
        this.listOfInstallingDeviceAdapter.toJson(writer, value.devices)
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginNewResponse")
        this.nullableSeamlessLoginNewResponseAdapter.toJson(writer,
                value.seamlessLoginNewResponse)
        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer,
                value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
