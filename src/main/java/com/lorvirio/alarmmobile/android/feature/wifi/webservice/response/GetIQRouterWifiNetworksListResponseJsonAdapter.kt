/*
 * Reads and writes the wifi network list reply as JSON through Moshi, mapping seven fixed keys to
 * fields. fromJson walks the object once and hands each recognized key to its own nested adapter.
 * It then builds the object from the list alone and assigns the six inherited fields afterwards,
 * keeping current values for keys that were absent. A bitmask records whether the list key was
 * seen, which picks either the plain constructor or a reflective one that fills in the default.
 * toJson writes the same seven keys in the same order.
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
import java.lang.reflect.Constructor

class GetIQRouterWifiNetworksListResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetIQRouterWifiNetworksListResponse>() {

    /**
     * A name's position here is the index selectName returns, so this list must stay in step with
     * branches 0 to 6 in fromJson; matching is exact, case included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "WifiNetworks",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginNewResponse",
            "SelectedCustomerPermissions",
            "TokenStatus"
    )

    private val wifiNetworkItemsAdapter = moshi.adapter<List<IQRouterWifiNetworkItem>?>(
            Types.newParameterizedType(List::class.java, IQRouterWifiNetworkItem::class.java),
            emptySet(),
            "wifiNetworkItems")

    private val didSeamlesslyLoginAdapter = moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "didSeamlesslyLogin")

    private val errorMessageAdapter = moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "errorMessage")

    // The qualifier annotations are read back from this field by its name.
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType,
            Types.getFieldJsonQualifierAnnotations(GetIQRouterWifiNetworksListResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
            "isSuccess")

    private val seamlessLoginNewResponseAdapter = moshi.adapter<SeamlessLoginNewResponse>(
            SeamlessLoginNewResponse::class.java,
            emptySet(),
            "seamlessLoginNewResponse")

    private val selectedCustomerPermissionsAdapter = moshi.adapter<CustomerPermissionItem>(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions")

    private val tokenStatusAdapter = moshi.adapter<Int>(
            Int::class.javaPrimitiveType,
            emptySet(),
            "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetIQRouterWifiNetworksListResponse>? = null

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GetIQRouterWifiNetworksListResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetIQRouterWifiNetworksListResponse {
        // Bit 0 starts set and is cleared only when WifiNetworks is read. -1 has every bit set,
        // and clearing bit 0 leaves -2, which later selects the plain constructor.
        var mask0 = -1
        reader.beginObject()

        var wifiNetworkItems: List<IQRouterWifiNetworkItem>? = null

        var didSeamlesslyLogin: Boolean? = null

        var errorMessage: String? = null
        // errorMessage may be null, so this flag separates a JSON null, which overwrites, from an
        // absent key, which keeps the existing value.
        var errorMessageSet = false

        var isSuccess: Boolean? = null

        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet = false

        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false

        var tokenStatus: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    wifiNetworkItems = wifiNetworkItemsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    didSeamlesslyLogin = didSeamlesslyLoginAdapter.fromJson(reader)
                    // A null for this primitive-typed key is rejected, and the error names both
                    // the property and the JSON key.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader);
                    }
                }
                2 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                4 -> {
                    seamlessLoginNewResponse = seamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }
                5 -> {
                    selectedCustomerPermissions = selectedCustomerPermissionsAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = tokenStatusAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader);
                    }
                }
            }
        }
        reader.endObject()

        // When WifiNetworks was missing, the synthetic constructor applies its default value.
        val result: GetIQRouterWifiNetworksListResponse
        // Mask -2 means the list key was present, even as JSON null, so its value goes straight
        // in. Otherwise the mask stays -1 and the constructor that takes the mask supplies the
        // default list.
        if (mask0 == -2) {
            result = GetIQRouterWifiNetworksListResponse(wifiNetworkItems)
        } else {
            // The lookup matches on the list, the int mask and the marker type, and the result is
            // kept in constructorRef after the first miss.
            val localConstructor: Constructor<GetIQRouterWifiNetworksListResponse> = this.constructorRef
                    ?: GetIQRouterWifiNetworksListResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The marker argument takes null; the mask, here -1, marks the list as omitted so its
            // default is used.
            result = localConstructor.newInstance(wifiNetworkItems, mask0, null)
        }

        // Inherited fields are set after construction. For the non-null ones, a missing key leaves
        // the value the new object already holds, while the three nullable ones follow their set
        // flags.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else result.seamlessLoginNewResponse
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetIQRouterWifiNetworksListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written every time, in the order of options, with no check for absent
        // values.
        writer.beginObject()

        writer.name("WifiNetworks")
        wifiNetworkItemsAdapter.toJson(writer, value.wifiNetworkItems)

        writer.name("DidSeamlesslyLogin")
        didSeamlesslyLoginAdapter.toJson(writer, value.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)

        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)

        writer.name("SeamlessLoginNewResponse")
        seamlessLoginNewResponseAdapter.toJson(writer, value.seamlessLoginNewResponse)

        writer.name("SelectedCustomerPermissions")
        selectedCustomerPermissionsAdapter.toJson(writer, value.selectedCustomerPermissions)

        writer.name("TokenStatus")
        tokenStatusAdapter.toJson(writer, value.tokenStatus)

        writer.endObject()
    }
}
