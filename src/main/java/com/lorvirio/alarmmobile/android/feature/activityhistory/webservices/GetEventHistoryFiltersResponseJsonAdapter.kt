/*
 * Converts GetEventHistoryFiltersResponse to and from a JSON object with the seven keys in
 * options. fromJson routes each known key to a per-field Moshi adapter and holds the decoded
 * values in locals. Only at the end does it copy them onto a newly constructed response, so absent
 * keys keep the constructor's values. toJson writes the same keys back in a fixed order through
 * the same adapters.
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

class GetEventHistoryFiltersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEventHistoryFiltersResponse>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson rely on
     * this order: 0 is FilterList and 6 is TokenStatus. Matching is exact and case-sensitive.
     */
    private val options = JsonReader.Options.of(
        "FilterList", "DidSeamlesslyLogin", "ErrorMessage",
        "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions",
        "TokenStatus"
    )

    private val nullableListOfEventFilterItemAdapter = moshi.adapter<List<EventFilterItem>?>(
        Types.newParameterizedType(
            List::class.java,
            EventFilterItem::class.java
        ),
        emptySet(), "filterList"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * getFieldJsonQualifierAnnotations reads the ForceStringToBoolean qualifier off this field by
     * name, so Moshi returns the adapter registered for that qualifier instead of the plain
     * Boolean one. The string must keep matching the field's name.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        Types.getFieldJsonQualifierAnnotations(GetEventHistoryFiltersResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"),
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
        return "GeneratedJsonAdapter(${"GetEventHistoryFiltersResponse"})"
    }

    override fun fromJson(reader: JsonReader): GetEventHistoryFiltersResponse {
        reader.beginObject()

        // The Set flags tell a missing key from one sent as JSON null. FilterList: null yields
        // filterList null with filterListSet true, which later overwrites the default, while a
        // missing key leaves the default in place. The non-null fields need no flag, because their
        // local stays null only when the key is absent.
        var filterList: List<EventFilterItem>? = null
        var filterListSet = false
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
                0 -> {
                    filterList = nullableListOfEventFilterItemAdapter.fromJson(reader)
                    filterListSet = true
                }
                // A JSON null here throws a JsonDataException naming the property, the key and the
                // reader's path, which aborts the whole parse. A repeated key simply overwrites
                // the earlier value.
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
                    // Unknown keys are consumed name and value together, whatever nested structure
                    // the value holds, so the loop lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field takes the parsed local only when its key was read. For example, a body
        // {"Success":true} sets isSuccess and leaves the other six fields as the no-argument
        // constructor made them.
        return GetEventHistoryFiltersResponse().apply {
            this.filterList = if (filterListSet) filterList else this.filterList
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    /**
     * Writing a null response throws; wrap this adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, response: GetEventHistoryFiltersResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are still passed to the writer, which by Moshi's default drops such a key
        // unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("FilterList")
        nullableListOfEventFilterItemAdapter.toJson(writer, response.filterList)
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
