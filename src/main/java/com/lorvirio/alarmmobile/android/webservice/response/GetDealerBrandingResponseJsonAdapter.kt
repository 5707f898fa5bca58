/*
 * Converts GetDealerBrandingResponse to and from a JSON object whose keys are PascalCase names
 * such as "AccentColor" and "DealerId", for use by a Moshi instance. All value adapters are
 * fetched from the Moshi passed to the constructor, once, and both directions reuse them. fromJson
 * matches each key against the options table and keeps the value in a local variable. It then
 * builds a default-constructed response and overwrites only the fields whose keys appeared. toJson
 * writes every key back in the same order as the options table, so a response read and then
 * written keeps the same key set and order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The constructor resolves every adapter eagerly. A Moshi instance that cannot supply one of them
 * (for example the ForceStringToBoolean-qualified Boolean) fails here, not on first parse.
 */
class GetDealerBrandingResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetDealerBrandingResponse>() {
    /**
     * selectName returns the position of the matched key in this list, and the when in fromJson is
     * keyed on those positions. For example, "DealerId" is entry 16, so branch 16 sets dealerId.
     * Inserting, removing or reordering a name shifts every later index, and every branch number
     * after it must be changed to match. Matching is exact, so "dealerId" in lower case counts as
     * an unknown key.
     */
    private val options = JsonReader.Options.of(
        "AccentColor",
        "AccentColorDark",
        "AccentColorDarkHighContrast",
        "AccentColorHighContrast",
        "ActionColor",
        "ActionColorDark",
        "ActionColorDarkHighContrast",
        "ActionColorHighContrast",
        "AndroidFooterLogo",
        "AndroidLoginLogo",
        "ApplicationIcon",
        "ApplicationLogo",
        "ApplicationLogoBackgroundColor",
        "ApplicationLogoBottomBorderColor",
        "ApplicationLogoDark",
        "ApplicationRibbonName",
        "DealerId",
        "DealerName",
        "FoundNewBranding",
        "HashCode",
        "InsufficientServicePlanMessage",
        "IsCommercial",
        "LegalAgreementsMessage",
        "PoweredByFooterState",
        "PrimaryColor",
        "PrimaryColorDark",
        "PrimaryColorDarkHighContrast",
        "PrimaryColorHighContrast",
        "ToolbarTextColor",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginNewResponse",
        "SelectedCustomerPermissions",
        "TokenStatus",
    )

    /**
     * One Int adapter serves every Int property. The third argument names only the first property
     * that uses it, for diagnostics.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "accentColor")

    /**
     * Used for the properties where JSON null is a legal value: the four logo/icon strings,
     * ApplicationLogoDark and ErrorMessage. fromJson stores their null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "androidFooterLogo",
    )

    /**
     * Used for ApplicationRibbonName, DealerName, InsufficientServicePlanMessage and
     * LegalAgreementsMessage. For these, a JSON null makes fromJson throw rather than store null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "applicationRibbonName",
    )

    /**
     * The plain Boolean adapter covers FoundNewBranding, IsCommercial and DidSeamlesslyLogin.
     * Success goes through the qualified adapter below instead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "foundNewBranding")

    /**
     * The annotation sits on this property so that Types.getFieldJsonQualifierAnnotations can read
     * it back by the literal field name "booleanAtForceStringToBooleanAdapter". Moshi then returns
     * whatever adapter it has registered for that qualifier. Renaming the property without
     * updating the string, or removing the annotation, changes which adapter is found.
     */
    @field:ForceStringToBoolean
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, Types.getFieldJsonQualifierAnnotations(
        GetDealerBrandingResponseJsonAdapter::class.java, "booleanAtForceStringToBooleanAdapter"), "isSuccess",)

    /**
     * Nested SeamlessLoginNewResponse objects are parsed and written entirely by the adapter Moshi
     * supplies for that type. A JSON null is stored as null.
     */
    private val nullableSeamlessLoginNewResponseAdapter: JsonAdapter<SeamlessLoginNewResponse?> = moshi.adapter(SeamlessLoginNewResponse::class.java, emptySet(), "seamlessLoginNewResponse")

    /**
     * SelectedCustomerPermissions is handled as a single nested CustomerPermissionItem object, not
     * a list, and may be null.
     */
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * The capacity 47 equals the exact output length: "GeneratedJsonAdapter(" is 21 characters,
     * "GetDealerBrandingResponse" is 25 and ")" is 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetDealerBrandingResponse").append(')')
    }

    /**
     * Locals come in two kinds. For Int, Boolean and non-null String values, a local still null at
     * the end means the key was absent, because a JSON null for them throws. Nullable values get a
     * paired Set flag, because null there is a real value and the flag separates an explicit null
     * from a missing key. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): GetDealerBrandingResponse {
        var accentColor: Int? = null
        var accentColorDark: Int? = null
        var accentColorDarkHighContrast: Int? = null
        var accentColorHighContrast: Int? = null
        var actionColor: Int? = null
        var actionColorDark: Int? = null
        var actionColorDarkHighContrast: Int? = null
        var actionColorHighContrast: Int? = null
        var androidFooterLogo: String? = null
        var androidFooterLogoSet = false
        var androidLoginLogo: String? = null
        var androidLoginLogoSet = false
        var applicationIcon: String? = null
        var applicationIconSet = false
        var applicationLogo: String? = null
        var applicationLogoSet = false
        var applicationLogoBackgroundColor: Int? = null
        var applicationLogoBottomBorderColor: Int? = null
        var applicationLogoDark: String? = null
        var applicationLogoDarkSet = false
        var applicationRibbonName: String? = null
        var dealerId: Int? = null
        var dealerName: String? = null
        var foundNewBranding: Boolean? = null
        var hashCode: Int? = null
        var insufficientServicePlanMessage: String? = null
        var isCommercial: Boolean? = null
        var legalAgreementsMessage: String? = null
        var poweredByFooterStateValue: Int? = null
        var primaryColor: Int? = null
        var primaryColorDark: Int? = null
        var primaryColorDarkHighContrast: Int? = null
        var primaryColorHighContrast: Int? = null
        var toolbarTextColor: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginNewResponse: SeamlessLoginNewResponse? = null
        var seamlessLoginNewResponseSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null

        // JsonReader throws if the next token is not the start of an object, so a top-level array
        // or primitive never reaches the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matched name and returns its index in options. For an unknown
            // name it returns -1 and leaves the name unconsumed.
            when (reader.selectName(options)) {
                // For non-null properties, an adapter result of null throws at once via
                // Util.unexpectedNull. The exception names both the Kotlin property and the JSON
                // key, plus the reader path. For example, {"AccentColor": null} fails with
                // accentColor/AccentColor at $.AccentColor.
                0 -> accentColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accentColor",
                    "AccentColor",
                    reader,
                )

                1 -> accentColorDark = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accentColorDark",
                    "AccentColorDark",
                    reader,
                )

                2 -> accentColorDarkHighContrast = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accentColorDarkHighContrast",
                    "AccentColorDarkHighContrast",
                    reader,
                )

                3 -> accentColorHighContrast = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accentColorHighContrast",
                    "AccentColorHighContrast",
                    reader,
                )

                4 -> actionColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "actionColor",
                    "ActionColor",
                    reader,
                )

                5 -> actionColorDark = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "actionColorDark",
                    "ActionColorDark",
                    reader,
                )

                6 -> actionColorDarkHighContrast = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "actionColorDarkHighContrast",
                    "ActionColorDarkHighContrast",
                    reader,
                )

                7 -> actionColorHighContrast = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "actionColorHighContrast",
                    "ActionColorHighContrast",
                    reader,
                )

                // Nullable branch: the value, including null, is kept, and the flag records that
                // the key was present so the default is replaced at construction.
                8 -> {
                    androidFooterLogo = nullableStringAdapter.fromJson(reader)
                    androidFooterLogoSet = true
                }

                9 -> {
                    androidLoginLogo = nullableStringAdapter.fromJson(reader)
                    androidLoginLogoSet = true
                }

                10 -> {
                    applicationIcon = nullableStringAdapter.fromJson(reader)
                    applicationIconSet = true
                }

                11 -> {
                    applicationLogo = nullableStringAdapter.fromJson(reader)
                    applicationLogoSet = true
                }

                12 -> applicationLogoBackgroundColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "applicationLogoBackgroundColor",
                    "ApplicationLogoBackgroundColor",
                    reader,
                )

                13 -> applicationLogoBottomBorderColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "applicationLogoBottomBorderColor",
                    "ApplicationLogoBottomBorderColor",
                    reader,
                )

                14 -> {
                    applicationLogoDark = nullableStringAdapter.fromJson(reader)
                    applicationLogoDarkSet = true
                }

                // Unlike AndroidFooterLogo and the other nullable strings, a JSON null here aborts
                // the whole parse.
                15 -> applicationRibbonName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "applicationRibbonName",
                    "ApplicationRibbonName",
                    reader,
                )

                16 -> dealerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dealerId",
                    "DealerId",
                    reader,
                )

                17 -> dealerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dealerName",
                    "DealerName",
                    reader,
                )

                18 -> foundNewBranding = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "foundNewBranding",
                    "FoundNewBranding",
                    reader,
                )

                19 -> hashCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hashCode",
                    "HashCode",
                    reader,
                )

                20 -> insufficientServicePlanMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("insufficientServicePlanMessage", "InsufficientServicePlanMessage", reader,)

                21 -> isCommercial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCommercial", "IsCommercial", reader)

                22 -> legalAgreementsMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legalAgreementsMessage", "LegalAgreementsMessage", reader,)

                // The JSON key PoweredByFooterState feeds the property poweredByFooterStateValue.
                // Both names appear in the error so the mismatch is traceable.
                23 -> poweredByFooterStateValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poweredByFooterStateValue", "PoweredByFooterState", reader,)

                24 -> primaryColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryColor", "PrimaryColor", reader)

                25 -> primaryColorDark = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryColorDark", "PrimaryColorDark", reader)

                26 -> primaryColorDarkHighContrast = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryColorDarkHighContrast", "PrimaryColorDarkHighContrast", reader,)

                27 -> primaryColorHighContrast = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primaryColorHighContrast", "PrimaryColorHighContrast", reader,)

                28 -> toolbarTextColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toolbarTextColor", "ToolbarTextColor", reader)

                29 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader,)

                30 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                // The "Success" key is read through the ForceStringToBoolean-qualified adapter,
                // not booleanAdapter. Whatever conversion that adapter applies therefore affects
                // only this field.
                31 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader,)
                32 -> {
                    seamlessLoginNewResponse = nullableSeamlessLoginNewResponseAdapter.fromJson(reader)
                    seamlessLoginNewResponseSet = true
                }

                33 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                34 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched name that selectName left behind, and
                    // skipValue then discards the value, including any nested object or array.
                    // Without both calls, the next hasNext/selectName would land on the leftover
                    // value.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace. Trailing content after it is left for the caller's
        // reader.
        reader.endObject()
        // The object is built with the no-argument constructor, so any key absent from the JSON
        // keeps that constructor's default. For example, {"DealerId":5} yields dealerId = 5 and
        // every other property at its default. The Elvis form is safe for non-null types because a
        // JSON null was already rejected during the loop.
        return GetDealerBrandingResponse().apply {
            this.accentColor = accentColor ?: this.accentColor
            this.accentColorDark = accentColorDark ?: this.accentColorDark
            this.accentColorDarkHighContrast = accentColorDarkHighContrast ?: this.accentColorDarkHighContrast
            this.accentColorHighContrast = accentColorHighContrast ?: this.accentColorHighContrast
            this.actionColor = actionColor ?: this.actionColor
            this.actionColorDark = actionColorDark ?: this.actionColorDark
            this.actionColorDarkHighContrast = actionColorDarkHighContrast ?: this.actionColorDarkHighContrast
            this.actionColorHighContrast = actionColorHighContrast ?: this.actionColorHighContrast
            // Here the Set flag, not null-ness, decides. {"AndroidFooterLogo":null} replaces the
            // default with null, while omitting the key keeps the default.
            this.androidFooterLogo = if (androidFooterLogoSet) androidFooterLogo else this.androidFooterLogo
            this.androidLoginLogo = if (androidLoginLogoSet) androidLoginLogo else this.androidLoginLogo
            this.applicationIcon = if (applicationIconSet) applicationIcon else this.applicationIcon
            this.applicationLogo = if (applicationLogoSet) applicationLogo else this.applicationLogo
            this.applicationLogoBackgroundColor = applicationLogoBackgroundColor ?: this.applicationLogoBackgroundColor
            this.applicationLogoBottomBorderColor = applicationLogoBottomBorderColor ?: this.applicationLogoBottomBorderColor
            this.applicationLogoDark = if (applicationLogoDarkSet) applicationLogoDark else this.applicationLogoDark
            this.applicationRibbonName = applicationRibbonName ?: this.applicationRibbonName
            this.dealerId = dealerId ?: this.dealerId
            this.dealerName = dealerName ?: this.dealerName
            this.foundNewBranding = foundNewBranding ?: this.foundNewBranding
            this.hashCode = hashCode ?: this.hashCode
            this.insufficientServicePlanMessage = insufficientServicePlanMessage ?: this.insufficientServicePlanMessage
            this.isCommercial = isCommercial ?: this.isCommercial
            this.legalAgreementsMessage = legalAgreementsMessage ?: this.legalAgreementsMessage
            this.poweredByFooterStateValue = poweredByFooterStateValue ?: this.poweredByFooterStateValue
            this.primaryColor = primaryColor ?: this.primaryColor
            this.primaryColorDark = primaryColorDark ?: this.primaryColorDark
            this.primaryColorDarkHighContrast = primaryColorDarkHighContrast ?: this.primaryColorDarkHighContrast
            this.primaryColorHighContrast = primaryColorHighContrast ?: this.primaryColorHighContrast
            this.toolbarTextColor = toolbarTextColor ?: this.toolbarTextColor
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // ErrorMessage follows the same flag rule, so an explicit null clears any default
            // message.
            this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            // The nested objects use the flag rule too: a JSON null stores null, and an absent key
            // keeps whatever the default-constructed response holds.
            this.seamlessLoginNewResponse = if (seamlessLoginNewResponseSet) seamlessLoginNewResponse else this.seamlessLoginNewResponse
            this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }
    }

    /**
     * The value itself must not be null. A caller wanting null handling wraps this adapter with
     * nullSafe(). Every key is then written unconditionally, non-null properties included.
     */
    override fun toJson(writer: JsonWriter, value_: GetDealerBrandingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written in the same order as the options table, so output read back by fromJson
        // hits the same branches. Adding a property means adding it in options, fromJson, the
        // construction block and here.
        writer.name("AccentColor")
        intAdapter.toJson(writer, value_.accentColor)

        writer.name("AccentColorDark")
        intAdapter.toJson(writer, value_.accentColorDark)

        writer.name("AccentColorDarkHighContrast")
        intAdapter.toJson(writer, value_.accentColorDarkHighContrast)

        writer.name("AccentColorHighContrast")
        intAdapter.toJson(writer, value_.accentColorHighContrast)

        writer.name("ActionColor")
        intAdapter.toJson(writer, value_.actionColor)

        writer.name("ActionColorDark")
        intAdapter.toJson(writer, value_.actionColorDark)

        writer.name("ActionColorDarkHighContrast")
        intAdapter.toJson(writer, value_.actionColorDarkHighContrast)

        writer.name("ActionColorHighContrast")
        intAdapter.toJson(writer, value_.actionColorHighContrast)

        writer.name("AndroidFooterLogo")
        // For nullable properties holding null, the writer's serializeNulls setting decides
        // whether the key appears with null or is dropped.
        nullableStringAdapter.toJson(writer, value_.androidFooterLogo)

        writer.name("AndroidLoginLogo")
        nullableStringAdapter.toJson(writer, value_.androidLoginLogo)

        writer.name("ApplicationIcon")
        nullableStringAdapter.toJson(writer, value_.applicationIcon)

        writer.name("ApplicationLogo")
        nullableStringAdapter.toJson(writer, value_.applicationLogo)

        writer.name("ApplicationLogoBackgroundColor")
        intAdapter.toJson(writer, value_.applicationLogoBackgroundColor)

        writer.name("ApplicationLogoBottomBorderColor")
        intAdapter.toJson(writer, value_.applicationLogoBottomBorderColor)

        writer.name("ApplicationLogoDark")
        nullableStringAdapter.toJson(writer, value_.applicationLogoDark)

        writer.name("ApplicationRibbonName")
        // stringAdapter is also used for writing, so a non-null ApplicationRibbonName is written
        // as a plain JSON string.
        stringAdapter.toJson(writer, value_.applicationRibbonName)

        writer.name("DealerId")
        intAdapter.toJson(writer, value_.dealerId)

        writer.name("DealerName")
        stringAdapter.toJson(writer, value_.dealerName)

        writer.name("FoundNewBranding")
        booleanAdapter.toJson(writer, value_.foundNewBranding)

        writer.name("HashCode")
        intAdapter.toJson(writer, value_.hashCode)

        writer.name("InsufficientServicePlanMessage")
        stringAdapter.toJson(writer, value_.insufficientServicePlanMessage)

        writer.name("IsCommercial")
        booleanAdapter.toJson(writer, value_.isCommercial)

        writer.name("LegalAgreementsMessage")
        stringAdapter.toJson(writer, value_.legalAgreementsMessage)

        writer.name("PoweredByFooterState")
        // The property poweredByFooterStateValue is written back under the key
        // PoweredByFooterState, matching index 23 used when reading.
        intAdapter.toJson(writer, value_.poweredByFooterStateValue)

        writer.name("PrimaryColor")
        intAdapter.toJson(writer, value_.primaryColor)

        writer.name("PrimaryColorDark")
        intAdapter.toJson(writer, value_.primaryColorDark)

        writer.name("PrimaryColorDarkHighContrast")
        intAdapter.toJson(writer, value_.primaryColorDarkHighContrast)

        writer.name("PrimaryColorHighContrast")
        intAdapter.toJson(writer, value_.primaryColorHighContrast)

        writer.name("ToolbarTextColor")
        intAdapter.toJson(writer, value_.toolbarTextColor)

        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)

        writer.name("Success")
        // isSuccess is written through the same qualified adapter used to read it. The written
        // form of "Success" is therefore whatever that adapter produces, which may differ from a
        // plain boolean.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)

        writer.name("SeamlessLoginNewResponse")
        // Nested objects are delegated in full to their own adapters. Their internal keys are not
        // controlled by this adapter.
        nullableSeamlessLoginNewResponseAdapter.toJson(writer, value_.seamlessLoginNewResponse)

        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)

        writer.name("TokenStatus")
        // TokenStatus is the last key, matching its position as the final entry (index 34) of the
        // options table.
        intAdapter.toJson(writer, value_.tokenStatus)

        // endObject closes the object opened above. An exception thrown by any nested adapter
        // before this point leaves the writer mid-object.
        writer.endObject()
    }
}
