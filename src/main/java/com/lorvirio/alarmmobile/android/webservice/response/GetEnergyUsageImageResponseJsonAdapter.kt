/*
 * Converts between the JSON object and GetEnergyUsageImageResponse with Moshi. Each of its seven
 * properties goes through its own per-type adapter, built once in the constructor. Reading matches
 * each JSON name by index against a fixed options table and collects the values into locals. It
 * then copies them onto a newly constructed response, so keys that are absent keep the class's own
 * initial values. Writing emits the same seven names in the same order, and no state is kept
 * between calls.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetEnergyUsageImageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetEnergyUsageImageResponse>() {
    /**
     * Index order here is what fromJson's when branches rely on: LegendData is 0 and TokenStatus
     * is 6, so reordering these names means renumbering every branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("LegendData", "DidSeamlesslyLogin", "ErrorMessage",
            "Success", "SeamlessLoginNewResponse", "SelectedCustomerPermissions", "TokenStatus")

    private val nullableListOfEnergyLegendListItemAdapter: JsonAdapter<List<EnergyLegendListItem>?>
        = moshi.adapter(Types.newParameterizedType(List::class.java, EnergyLegendListItem::class.java),
        emptySet(), "legend")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    /**
     * Types.getFieldJsonQualifierAnnotations reads the qualifier annotation from this field by its
     * name, so Success is handled by whichever adapter Moshi has for that qualifier; renaming the
     * field breaks the lookup string below.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
        Types.getFieldJsonQualifierAnnotations(GetEnergyUsageImageResponseJsonAdapter::class.java,
        "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?>
        = moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?>
        = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tokenStatus")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetEnergyUsageImageResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetEnergyUsageImageResponse? {
        // Nullable properties get an IsSet flag so an explicit JSON null can be told apart from a
        // missing key; the non-null properties use null itself as "not seen", because a null value
        // for them throws instead.
        var legend: List<EnergyLegendListItem>? = null
        var legendIsSet = false
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageIsSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseIsSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsIsSet = false
        var tokenStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the reader would be left
                    // mid-entry and the next selectName would not see a name.
                    reader.skipValue()
                }
                0 -> {
                    legend = this.nullableListOfEnergyLegendListItemAdapter.fromJson(reader)
                    legendIsSet = true
                }
                1 -> {
                    // A null from the adapter is not stored; Util.unexpectedNull builds a
                    // JsonDataException naming both the Kotlin property and the JSON key.
                    didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                    "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    errorMessageIsSet = true
                }
                3 -> {
                    isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginNewResponse =
                            this.nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseIsSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsIsSet = true
                }
                6 -> {
                    tokenStatus = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
            }
        }
        reader.endObject()
        // The object is built first so that its initial values serve as fallbacks; for example,
        // input of only {"Success": true, "Foo": 1} skips Foo and leaves legend, errorMessage and
        // tokenStatus as GetEnergyUsageImageResponse initialises them.
        val result = GetEnergyUsageImageResponse()
        result.legend = if (legendIsSet) legend else result.legend
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageIsSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginNewResponse = if (seamlessLoginNewResponseIsSet)
            seamlessLoginNewResponse else result.seamlessLoginNewResponse
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsIsSet)
            selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetEnergyUsageImageResponse?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null; callers who need
            // that must use nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in options-table order, and a null property is still handed to its
        // adapter rather than skipped here.
        writer.beginObject()
        writer.name("LegendData")
        this.nullableListOfEnergyLegendListItemAdapter.toJson(writer, value.legend)
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginNewResponse")
        this.nullableSeamlessLoginNewResponseAdapter.toJson(writer, value.seamlessLoginNewResponse)
        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
