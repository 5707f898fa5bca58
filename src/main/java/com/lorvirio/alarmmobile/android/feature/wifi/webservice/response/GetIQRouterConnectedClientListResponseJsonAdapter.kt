/*
 * Converts GetIQRouterConnectedClientListResponse to and from a JSON object with Moshi. It maps
 * seven keys: one goes to the constructor's client list and six go to inherited properties, which
 * are set after construction. fromJson records in a bit mask which constructor parameters
 * appeared. It then calls the constructor directly, or a cached reflective defaults constructor
 * when parameters are missing. toJson writes the same seven keys back, in a fixed order.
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

class GetIQRouterConnectedClientListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetIQRouterConnectedClientListResponse>() {
    /**
     * The position of each name is the index that selectName returns, from 0 for ConnectedClients
     * to 6 for TokenStatus, so the when branches in fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ConnectedClients",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
            "SelectedCustomerPermissions", "TokenStatus")

    /**
     * The last argument names the property for Moshi's error messages; the same applies to the
     * adapters below.
     */
    private val listOfIQRouterWifiClientItemAdapter:
            JsonAdapter<List<IQRouterWifiClientItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            IQRouterWifiClientItem::class.java), emptySet(), "connectedClients")

    /**
     * This adapter serves non-null Booleans, so fromJson treats an explicit JSON null for this key
     * as an error rather than a value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The qualifier annotation sits on this field so that getFieldJsonQualifierAnnotations can
     * read it back by the field's name string; renaming the field without changing that string
     * loses the qualifier for "Success".
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
            Types.getFieldJsonQualifierAnnotations(
                    GetIQRouterConnectedClientListResponseJsonAdapter::class.java,
                    "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
            moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(),
            "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetIQRouterConnectedClientListResponse>? =
            null

    override fun toString(): String =
            buildString(60) {
                append("GeneratedJsonAdapter(")
                append("GetIQRouterConnectedClientListResponse")
                append(')')
            }


    override fun fromJson(reader: JsonReader): GetIQRouterConnectedClientListResponse {
        // Every bit starts set, and a cleared bit means that constructor parameter arrived; only
        // bit 0 (connectedClients) is used, so reading ConnectedClients turns -1 into -2.
        var mask0 = -1
        var connectedClients: List<IQRouterWifiClientItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        // Nullable fields keep a separate Set flag so that an explicit JSON null can be told apart
        // from a missing key; a null still overwrites the property's initial value.
        var errorMessageSet = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for the list throws the exception built by unexpectedNull,
                    // naming both the property and the JSON key.
                    connectedClients = listOfIQRouterWifiClientItemAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("connectedClients",
                            "ConnectedClients", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // For non-null fields, a missing key keeps the property's initial value, while
                    // an explicit null throws.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    // Success is decoded through the qualified adapter rather than the plain
                    // booleanAdapter.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("isSuccess",
                            "Success", reader)
                }
                4 -> {
                    seamlessLoginNewResponse =
                            nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("tokenStatus",
                            "TokenStatus", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: GetIQRouterConnectedClientListResponse
        // A mask of -2 means ConnectedClients was read, and the cast cannot fail because branch 0
        // never stores null.
        if (mask0 == -2) {
            // All constructor parameters were present, call the constructor directly.
            result = GetIQRouterConnectedClientListResponse(
                    connectedClients = connectedClients as List<IQRouterWifiClientItem>)
        } else {
            val localConstructor: Constructor<GetIQRouterConnectedClientListResponse> = run {
                var tempConstructor = constructorRef
                if (tempConstructor == null) {
                    // This constructor takes the list, an Int mask and a marker; a set bit tells
                    // it to use the parameter's default, so with mask -1 the missing list becomes
                    // mutableListOf().
                    tempConstructor =
                            GetIQRouterConnectedClientListResponse::class.java.getDeclaredConstructor(
                            List::class.java, Int::class.javaPrimitiveType!!,
                            com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = tempConstructor
                }
                tempConstructor
            }
            // The connectedClients argument is null here only when its bit is still set, so the
            // constructor ignores that null and applies the default instead.
            result = localConstructor.newInstance(connectedClients, mask0, null)
        }
        // A null local means the key was absent, so the value from construction stays in place.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // The Set flag lets an explicit JSON null replace the existing value, whereas a missing
        // key leaves it unchanged.
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse
                else result.seamlessLoginNewResponse
        result.selectedCustomerPermissions =
                if (selectedCustomerPermissionsSet) selectedCustomerPermissions
                else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        return result
    }

    /**
     * Rejects a null value outright, then writes all seven keys, using the names and qualified
     * adapter that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: GetIQRouterConnectedClientListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ConnectedClients")
        listOfIQRouterWifiClientItemAdapter.toJson(writer, value_.connectedClients)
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
