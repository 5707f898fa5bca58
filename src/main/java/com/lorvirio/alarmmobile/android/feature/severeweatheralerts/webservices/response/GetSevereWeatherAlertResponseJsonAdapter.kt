/*
 * Converts GetSevereWeatherAlertResponse to and from a JSON object. Each property gets its own
 * adapter from Moshi when the adapter is built. fromJson matches each key to an index in options
 * and reads its value with that property's adapter. Required values throw when JSON null appears,
 * while nullable ones record whether their key was seen at all. Once the object is closed, it
 * builds the instance, choosing the constructor by whether alert data arrived, and then overwrites
 * inherited properties only with values actually read. toJson writes all seven keys in a fixed
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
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

class GetSevereWeatherAlertResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetSevereWeatherAlertResponse>() {
    /**
     * The position of each name here is the index that selectName returns and that the when in
     * fromJson switches on. For example, "Success" is 3 and "TokenStatus" is 6, so reordering this
     * list misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SevereWeatherAlertData",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginNewResponse",
            "SelectedCustomerPermissions", "TokenStatus")

    private val severeWeatherAlertDataAdapter: JsonAdapter<SevereWeatherAlertData> =
            moshi.adapter<SevereWeatherAlertData>(SevereWeatherAlertData::class.java, setOf(),
            "severeWeatherAlertData")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            setOf(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Types.getFieldJsonQualifierAnnotations reads this annotation back by the field name given
     * below. Renaming the field or dropping the annotation changes which adapter handles
     * "Success".
     */
    @ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, Types.getFieldJsonQualifierAnnotations(GetSevereWeatherAlertResponseJsonAdapter::class.java,
            "booleanAtForceStringToBooleanAdapter"), "isSuccess")

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
            moshi.adapter<SeamlessLoginNewResponse?>(SeamlessLoginNewResponse::class.java, setOf(),
            "seamlessLoginNewResponse")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, setOf(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, setOf(),
            "tokenStatus")

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("GetSevereWeatherAlertResponse").append(')')
            }

    @Volatile
    private var constructorRef: Constructor<GetSevereWeatherAlertResponse>? = null

    override fun fromJson(reader: JsonReader): GetSevereWeatherAlertResponse {
        var severeWeatherAlertData: SevereWeatherAlertData? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        // A cleared bit 0 means SevereWeatherAlertData was read and needs no default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    severeWeatherAlertData = severeWeatherAlertDataAdapter.fromJson(reader)
                    // severeWeatherAlertData is non-null on the class, so an explicit JSON null is
                    // rejected here rather than passed to the constructor.
                    if (severeWeatherAlertData == null) {
                        throw Util.unexpectedNull("severeWeatherAlertData", "SevereWeatherAlertData",
                                reader)
                    }
                    // mask0 starts at -1, with all bits set. Clearing bit 0 makes it -2, which
                    // later selects the direct constructor call.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The flag separates an explicit JSON null, which must overwrite the property,
                    // from a missing key, which leaves it alone.
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                4 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra server fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: GetSevereWeatherAlertResponse
        // -2 means bit 0 was cleared, so real alert data was read and the primary constructor can
        // take it directly.
        if (mask0 == -2) {
            result = GetSevereWeatherAlertResponse(
                severeWeatherAlertData = severeWeatherAlertData as SevereWeatherAlertData
            )
        } else {
            // This is the Kotlin default-arguments constructor: the data, a bitmask, and a marker.
            // A set bit 0 in mask0 (-1 when the key is absent) makes it ignore the null data
            // passed in and use SevereWeatherAlertData() instead.
            val localConstructor: Constructor<GetSevereWeatherAlertResponse> = this.constructorRef ?:
                    GetSevereWeatherAlertResponse::class.java.getDeclaredConstructor(SevereWeatherAlertData::class.java, Int::class.javaPrimitiveType,  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = localConstructor.newInstance(
                severeWeatherAlertData,
                mask0,
                null
            )
        }
        // The elvis keeps whatever value the new instance already holds when DidSeamlesslyLogin
        // was absent. The same pattern applies to isSuccess and tokenStatus below.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Nullable properties use their Set flags instead of an elvis, so a null read from JSON
        // still replaces the existing value.
        result.errorMessage = if (errorMessageSet) {
            errorMessage
        } else {
            result.errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) {
            seamlessLoginNewResponse
        } else {
            result.seamlessLoginNewResponse
        }
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) {
            selectedCustomerPermissions
        } else {
            result.selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        return result
    }

    /**
     * Null input is refused here. Callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GetSevereWeatherAlertResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written unconditionally and in the same order as options. The qualified adapter
        // is used for Success so it is written with the same handling it is read with.
        writer.beginObject()
        writer.name("SevereWeatherAlertData")
        severeWeatherAlertDataAdapter.toJson(writer, value_.severeWeatherAlertData)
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
