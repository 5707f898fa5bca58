/*
 * Converts GetONVIFInstallationInfoResponse to and from JSON through Moshi, handing each value to
 * a per-type adapter fetched once from the Moshi instance at construction. fromJson walks the
 * object's keys, matches each against a fixed options table by index and collects the values into
 * locals. It then builds the response from its two required constructor fields and assigns the six
 * inherited properties afterwards. toJson writes all eight keys in table order, so the options
 * table, the when-branches and the written names must stay in step.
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

class GetONVIFInstallationInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetONVIFInstallationInfoResponse>() {
    /**
     * The index of each name here is what selectName returns, so the order must match the
     * when-branches: for example "Success" is index 4, and an unlisted key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "HasAtLeastOneSvrSupportingONVIF", "BestPracticesUrl", "DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginNewResponse",
        "SelectedCustomerPermissions", "TokenStatus"
    )

    /**
     * Shared by both plain Boolean keys, HasAtLeastOneSvrSupportingONVIF and DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "hasAtLeastOneSvrSupportingONVIF"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "bestPracticesUrl"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "errorMessage"
    )

    @ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        Types.getFieldJsonQualifierAnnotations(
            GetONVIFInstallationInfoResponseJsonAdapter::class.java,
            "booleanAtForceStringToBooleanAdapter"
        ),
        "isSuccess"
    )

    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> =
        moshi.adapter(
            SeamlessLoginNewResponse::class.java,
            emptySet(),
            "seamlessLoginNewResponse"
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "tokenStatus"
    )

    /**
     * The capacity 54 is exactly the length of the result: 21 for "GeneratedJsonAdapter(", 32 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("GetONVIFInstallationInfoResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetONVIFInstallationInfoResponse {
        reader.beginObject()

        // These flags record that a nullable key was present, even with a JSON null, so an
        // explicit null can be told apart from an absent key.
        var errorMessage_set = 0
        var selectedCustomerPermissions_set = 0
        var seamlessLoginNewResponse_set = 0

        // For non-null fields, null here means the key was not seen, because any JSON null for
        // them throws inside the loop.
        var hasAtLeastOneSvrSupportingONVIF: Boolean? = null
        var bestPracticesUrl: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hasAtLeastOneSvrSupportingONVIF = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "hasAtLeastOneSvrSupportingONVIF",
                        "HasAtLeastOneSvrSupportingONVIF",
                        reader
                    )

                1 -> bestPracticesUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "bestPracticesUrl",
                        "BestPracticesUrl",
                        reader
                    )

                // DidSeamlesslyLogin is optional in the object, but if present it may not be null.
                2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader
                    )

                // A JSON null is accepted here and marks the key as set, so {"ErrorMessage": null}
                // later overwrites errorMessage with null.
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_set = 1
                }

                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isSuccess", "Success", reader)

                5 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(
                        reader
                    )
                    seamlessLoginNewResponse_set = 1
                }

                6 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = 1
                }

                7 -> tokenStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Unknown keys are skipped with their whole value, nested or not, so extra
                    // server fields never cause a failure.
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object is consumed, so a missing one
        // throws after the reader has left the object.
        reader.endObject()

        // Only the two constructor fields are required; a missing one throws missingProperty
        // naming both the Kotlin and the JSON name.
        return GetONVIFInstallationInfoResponse(
            hasAtLeastOneSvrSupportingONVIF = hasAtLeastOneSvrSupportingONVIF
                ?: throw Util.missingProperty(
                    "hasAtLeastOneSvrSupportingONVIF",
                    "HasAtLeastOneSvrSupportingONVIF",
                    reader
                ),
            bestPracticesUrl = bestPracticesUrl ?: throw Util.missingProperty(
                "bestPracticesUrl",
                "BestPracticesUrl",
                reader
            )
        ).apply {
            // The inherited properties are assigned after construction; an absent key keeps the
            // value the object was constructed with.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // With errorMessage_set at 0 the key never appeared and the existing value stays; at 1
            // the parsed value, possibly null, replaces it.
            this.errorMessage = if (errorMessage_set != 0) {
                errorMessage
            } else {
                this.errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginNewResponse = if (seamlessLoginNewResponse_set != 0) {
                seamlessLoginNewResponse
            } else {
                this.seamlessLoginNewResponse
            }
            this.selectedCustomerPermissions = if (selectedCustomerPermissions_set != 0) {
                selectedCustomerPermissions
            } else {
                this.selectedCustomerPermissions
            }
            // An absent TokenStatus keeps the constructed value, since tokenStatus is null only
            // when the key was missing.
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetONVIFInstallationInfoResponse?) {
        // A null top-level value is rejected here; callers wanting nulls must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HasAtLeastOneSvrSupportingONVIF")
        booleanAdapter.toJson(writer, value_.hasAtLeastOneSvrSupportingONVIF)
        writer.name("BestPracticesUrl")
        stringAdapter.toJson(writer, value_.bestPracticesUrl)
        writer.name("DidSeamlesslyLogin")
        // Every key is written in the same order as the options table; whether null nullable
        // values appear as entries depends on the writer's serializeNulls setting.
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
