/*
 * Converts between a JSON object with the keys "Devices", "DidSeamlesslyLogin", "ErrorMessage",
 * "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions" and "TokenStatus" and a
 * GetDeviceByMacAddressResponse. The constructor resolves one Moshi adapter per property up front.
 * fromJson walks the keys, matches each one against the options table by index, and stores the
 * decoded value in a local. Only the device list goes to the constructor. The other values are
 * copied onto the new object afterwards, and any key that never appeared leaves the object's
 * initial value in place. toJson writes all seven keys back in table order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetDeviceByMacAddressResponseJsonAdapter(moshi: Moshi): JsonAdapter<GetDeviceByMacAddressResponse>() {
    /**
     * selectName returns 0 to 6 in this exact order, so the when branches in fromJson must be
     * renumbered if a name is added, removed or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Devices", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
            "TokenStatus")

    private val listOfDeviceModelAdapter: JsonAdapter<List<DeviceModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            DeviceModel::class.java), emptySet(), "devices")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The qualifier annotations are read reflectively from this same field, so Moshi returns
     * whatever adapter is registered for ForceStringToBoolean instead of the plain boolean one,
     * and the field-name string passed below must match this field's name.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType,
                    Types.getFieldJsonQualifierAnnotations(GetDeviceByMacAddressResponseJsonAdapter::class.java,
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
            "GeneratedJsonAdapter(${"GetDeviceByMacAddressResponse"})"

    /**
     * Keys may arrive in any order, a repeated key overwrites its earlier value, and an unknown
     * key is dropped together with its value. For example,
     * {"Devices":[],"ErrorMessage":null,"Extra":{}} gives an empty device list, errorMessage set
     * to null, and every other property at its initial value.
     */
    override fun fromJson(reader: JsonReader): GetDeviceByMacAddressResponse  {
        reader.beginObject()
        // These locals reuse the field names, which is why the loop reaches the field adapters
        // through this.
        var listOfDeviceModelAdapter: List<DeviceModel>? = null
        var booleanAdapter: Boolean? = null
        var nullableStringAdapter: String? = null
        var booleanAtForceStringToBooleanAdapter: Boolean? = null
        var nullableSeamlessLoginNewResponseAdapter: SeamlessLoginNewResponse? = null
        var nullableCustomerPermissionItemAdapter: CustomerPermissionItem? = null
        var intAdapter: Int? = null
        // The three nullable properties need a flag, because a null local cannot tell an explicit
        // JSON null, which must overwrite the initial value, from a key that never appeared.
        var nullableStringAdapterSet = false
        var nullableSeamlessLoginNewResponseAdapterSet = false
        var nullableCustomerPermissionItemAdapterSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null device list is rejected at once with a JsonDataException naming both the
                // property and the JSON key, and each non-null property below follows the same
                // rule.
                0 -> listOfDeviceModelAdapter = this.listOfDeviceModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("devices", "Devices", reader)
                1 -> booleanAdapter = this.booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)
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
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetDeviceByMacAddressResponse(
                listOfDeviceModelAdapter ?: throw Util.missingProperty("devices", "Devices",
                        reader)
        ).apply {
            // Inside apply, this is the new response, while the bare names are the locals. A null
            // local here means the key was absent, so the property keeps its value.
            this.didSeamlesslyLogin = booleanAdapter ?: this.didSeamlesslyLogin
            // The flag decides here rather than ?:, so "ErrorMessage": null does clear the
            // property.
            this.errorMessage = if (nullableStringAdapterSet) nullableStringAdapter
                    else this.errorMessage
            this.isSuccess = booleanAtForceStringToBooleanAdapter ?: this.isSuccess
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
     * A null value is refused, and callers who may pass null need the nullSafe wrapper named in
     * the message. Otherwise every key is written in options-table order, and nullable properties
     * are handed to their adapters as they are.
     */
    override fun toJson(writer: JsonWriter, value: GetDeviceByMacAddressResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Devices")
        this.listOfDeviceModelAdapter.toJson(writer, value.devices)
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Goes through the same qualified adapter as parsing, so Success is encoded in whatever
        // form that adapter produces.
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
