/*
 * Converts GetEventHistoryV2Response to and from a JSON object with seven known keys. Each key is
 * read through a nested adapter taken once from the Moshi instance at construction. fromJson
 * collects values into locals while walking the object, then builds a default-constructed response
 * and overwrites only the properties whose keys appeared, so absent keys keep the class defaults.
 * toJson writes the same seven keys back in a fixed order. The names in options must stay in step
 * with the numbered when branches in fromJson.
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
import java.io.IOException

class GetEventHistoryV2ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetEventHistoryV2Response>() {
    /**
     * selectName returns the index of a matching name in this list, or -1, so reordering these
     * strings without renumbering the when branches sends values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("HistoryDays", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions", "TokenStatus")

    /**
     * The last argument of each moshi.adapter call is a property name used only in error messages,
     * not a JSON key.
     */
    private val listOfEventHistoryDayItemAdapter: JsonAdapter<List<EventHistoryDayItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            EventHistoryDayItem::class.java), emptySet(), "historyDays")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Parses based on qualifier jsons value and forces it to a Boolean value
     */
    @ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            Types.getFieldJsonQualifierAnnotations(GetEventHistoryV2ResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?>
            = moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?>
            = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")


    override fun toString(): String {
        return "GeneratedJsonAdapter(${"GetEventHistoryV2Response"})"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GetEventHistoryV2Response {
        reader.beginObject()
        var eventHistoryDayItemList: List<EventHistoryDayItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var success: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissionItem: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        // These flags tell a nullable key that was present with a JSON null apart from a key that
        // was absent, which a null local alone cannot show.
        var errorSet = false
        var seamlessSet = false
        var permissionsSet = false

        // A key that appears twice is read twice and the later value wins, because each branch
        // just reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property fails the parse with a
                    // JsonDataException rather than falling back to the default.
                    eventHistoryDayItemList = (listOfEventHistoryDayItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("historyDays", "HistoryDays", reader))
                }
                1 -> {
                    didSeamlesslyLogin = (booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader))
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                3 -> {
                    // Success goes through the adapter built from the qualifier annotations looked
                    // up on the booleanAtForceStringToBooleanAdapter property by its name as a
                    // string, so renaming that property means changing the string too.
                    success = (booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader))
                }
                4 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessSet = true
                }
                5 -> {
                    selectedCustomerPermissionItem = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    permissionsSet = true
                }
                6 -> {
                    tokenStatus = (intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader))
                }
            }
        }

        reader.endObject()

        // For non-null properties a null local can only mean the key was absent, so the Elvis
        // operator keeps the default; for nullable ones the flags decide, so {"ErrorMessage":null}
        // sets errorSet and clears errorMessage while {} leaves it at its default.
        return GetEventHistoryV2Response().apply {
            this.historyDays = eventHistoryDayItemList ?: this.historyDays
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.errorMessage = if (errorSet) errorMessage else this.errorMessage
            this.isSuccess = success ?: this.isSuccess
            this.seamlessLoginNewResponse = if (seamlessSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (permissionsSet) selectedCustomerPermissionItem else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, history: GetEventHistoryV2Response?) {
        if (history == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are named even when a nullable property is null; whether a JSON null then
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("HistoryDays")
        listOfEventHistoryDayItemAdapter.toJson(writer, history.historyDays)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, history.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, history.errorMessage)
        writer.name("Success")
        // Success is written through the qualified adapter, so the same annotation governs output
        // as input.
        booleanAtForceStringToBooleanAdapter.toJson(writer, history.isSuccess)
        writer.name("SeamlessLoginNewResponse")
        nullableSeamlessLoginNewResponseAdapter.toJson(writer, history.seamlessLoginNewResponse)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, history.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, history.tokenStatus)
        writer.endObject()
    }
}
