/*
 * Converts GetEventHistoryV2AdditionalResponse to and from a JSON object with the seven keys in
 * options. fromJson sends each known key to a per-field Moshi adapter and keeps the results in
 * locals. Only after the object closes does it copy them onto a new response, so absent keys keep
 * the constructor's values. toJson writes all seven keys back in the same fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetEventHistoryV2AdditionalResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEventHistoryV2AdditionalResponse>() {

    /**
     * The when branches in fromJson use each key's position here, as returned by selectName: 0 is
     * HistoryDays and 6 is TokenStatus.
     */
    private val options = JsonReader.Options.of(
        "HistoryDays", "DidSeamlesslyLogin", "ErrorMessage",
        "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
        "TokenStatus"
    )

    /**
     * Unlike the other object fields, this list adapter is non-null, so HistoryDays: null aborts
     * parsing rather than clearing the list.
     */
    private val listOfEventHistoryDayItemAdapter = moshi.adapter<List<EventHistoryDayItem>>(
        Types.newParameterizedType(
            List::class.java,
            EventHistoryDayItem::class.java
        ),
        emptySet(), "historyDays"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * The qualifier on this field is read back by the field's name, making Moshi supply the
     * adapter registered for ForceStringToBoolean for Success. A rename must update the string
     * too.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        Types.getFieldJsonQualifierAnnotations(GetEventHistoryV2AdditionalResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
        "isSuccess"
    )

    private val nullableSeamlessLoginNewResponseAdapter = moshi.adapter<SeamlessLoginNewResponse?>(
        SeamlessLoginNewResponse::class.java,
        emptySet(), "seamlessLoginNewResponse"
    )

    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem?>(
        CustomerPermissionItem::class.java,
        emptySet(), "selectedCustomerPermissions"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"GetEventHistoryV2AdditionalResponse"})"
    }

    override fun fromJson(reader: JsonReader): GetEventHistoryV2AdditionalResponse {
        reader.beginObject()

        // historyDays and the Boolean and Int locals need no Set flag, because a null there can
        // only mean the key was absent; a JSON null for them throws. The nullable fields track
        // presence so that an explicit null still overwrites the default.
        var historyDays: List<EventHistoryDayItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null decode throws a JsonDataException naming historyDays, HistoryDays and the
                // reader's path. An empty array is accepted and becomes an empty list. Repeated
                // keys overwrite earlier values.
                0 -> historyDays = listOfEventHistoryDayItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "historyDays", "HistoryDays", reader
                )
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "didSeamlesslyLogin", "DidSeamlesslyLogin", reader
                )
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isSuccess", "Success", reader
                )
                4 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tokenStatus", "TokenStatus", reader
                )
                -1 -> {
                    // Unknown keys are discarded name and value together, keeping the loop aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Defaults come from the no-argument constructor. For
        // {"HistoryDays":[],"ErrorMessage":null}, historyDays becomes empty and errorMessage
        // becomes null because its flag was set. The other five fields stay as constructed.
        return GetEventHistoryV2AdditionalResponse().apply {
            this.historyDays = historyDays ?: this.historyDays
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    override fun toJson(writer: JsonWriter, response: GetEventHistoryV2AdditionalResponse?) {
        // A null response throws; use nullSafe() to write null.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HistoryDays")
        // Null values reach the writer, which by Moshi's default omits that key unless
        // serializeNulls is on.
        listOfEventHistoryDayItemAdapter.toJson(writer, response.historyDays)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginNewResponse")
        nullableSeamlessLoginNewResponseAdapter.toJson(writer, response.seamlessLoginNewResponse)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)
        writer.endObject()
    }
}
