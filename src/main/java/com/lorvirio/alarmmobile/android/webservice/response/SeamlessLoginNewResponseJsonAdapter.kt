/*
 * Converts the login response between JSON and SeamlessLoginNewResponse objects through Moshi. The
 * constructor looks up one delegate adapter per value type. fromJson streams the object through
 * branches numbered by options into local variables, then copies them onto a freshly constructed
 * response. toJson writes every property under its JSON key, in the same order as options.
 * Nullable properties keep an IsSet flag so that an explicit JSON null can be told apart from an
 * absent key, while non-null Int and Boolean properties treat a null local as absent and reject a
 * null value.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.EnterpriseProperties
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every delegate adapter is looked up once, eagerly, while this object is built, so the given
 * Moshi must be able to supply adapters for all the referenced types before any parsing happens.
 */
class SeamlessLoginNewResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeamlessLoginNewResponse>() {

    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson are numbered by it; reordering or inserting a name here means renumbering those
     * branches. Keys are matched exactly, so "sessionToken" in lower case would fall to the -1
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AccountSetupUrl",
        "CustomerPermissions",
        "DefaultCustomerId",
        "EnterpriseProperties",
        "AmbientCareReceiverData",
        "AnalyticsActions",
        "CommunityWatchEngagementStatus",
        "CallerIdPhoneMappings",
        "CanRequestNewTwoFactorCode",
        "ClientVersionStatus",
        "CustomerLoginInfo",
        "HasAcceptedLegalAgreements",
        "HasLoggedInRecently",
        "TwoFactorAuthenticationRequired",
        "LegalAgreementsMessage",
        "LoginResult",
        "NewUserSetupData",
        "NewVersionDownloadUrl",
        "PushGeoDevices",
        "SessionToken",
        "TwoFactorInstructionsText",
        "TwoFactorStatus",
        "UserEngagementState"
    )

    /**
     * One String adapter is shared by all five string properties. The third argument only labels
     * the lookup in Moshi's error messages, so its value does not tie the adapter to that one
     * field.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accountSetupUrl")

    /**
     * Types.newParameterizedType builds the runtime type List<CustomerPermissionItem>, so Moshi
     * resolves an adapter for the element type rather than for a raw List.
     */
    private val nullableListOfCustomerPermissionItemAdapter: JsonAdapter<List<CustomerPermissionItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CustomerPermissionItem::class.java
            ),
            emptySet(),
            "customerPermissions"
        )

    /**
     * Int::class.java is the primitive int class; this one adapter serves all six Int properties,
     * and fromJson rejects a null result from it for each of them.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "defaultCustomerId")

    private val nullableEnterprisePropertiesAdapter: JsonAdapter<EnterpriseProperties> =
        moshi.adapter(EnterpriseProperties::class.java, emptySet(), "enterpriseProperties")

    private val nullableAmbientCareReceiverDataAdapter: JsonAdapter<AmbientCareReceiverData> =
        moshi.adapter(AmbientCareReceiverData::class.java, emptySet(), "ambientCareReceiverData")

    /**
     * Elements use javaObjectType because a generic List holds boxed Integers, and the primitive
     * int class cannot stand as a type argument.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType
            ),
            emptySet(),
            "analyticsActionsRaw"
        )

    private val nullableListOfCallerIDPhoneMappingAdapter: JsonAdapter<List<CallerIDPhoneMapping>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CallerIDPhoneMapping::class.java
            ),
            emptySet(),
            "callerIDPhoneMapping"
        )

    /**
     * Shared by the four Boolean properties, each of which turns a null result into an exception
     * in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canRequestNewTfaCode")

    private val nullableCustomerLoginInfoAdapter: JsonAdapter<CustomerLoginInfo> =
        moshi.adapter(CustomerLoginInfo::class.java, emptySet(), "customerLoginInfo")

    private val nullableNewUserSetupDataAdapter: JsonAdapter<NewUserSetupData> =
        moshi.adapter(NewUserSetupData::class.java, emptySet(), "newUserSetupData")

    private val nullableListOfPushGeoDeviceAdapter: JsonAdapter<List<PushGeoDevice>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PushGeoDevice::class.java
            ),
            emptySet(),
            "pushGeoDevices"
        )

    /**
     * The capacity of 46 is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SeamlessLoginNewResponse").append(')')
    }

    /**
     * The reader must be positioned at the start of an object, or beginObject throws. Each call
     * returns a new response and never returns null; any failure surfaces as an exception instead
     * of a partly filled object.
     */
    override fun fromJson(reader: JsonReader): SeamlessLoginNewResponse {
        // Each property gets a local for its parsed value. For nullable properties, a null local
        // alone could mean either a missing key or an explicit null, so the matching IsSet flag
        // records whether the key appeared at all.
        var customerPermissions: List<CustomerPermissionItem>? = null
        var defaultCustomerId: Int? = null
        var accountSetupUrlIsSet = false
        var accountSetupUrl: String? = null
        var enterprisePropertiesIsSet = false
        var enterpriseProperties: EnterpriseProperties? = null
        var ambientCareReceiverDataIsSet = false
        var ambientCareReceiverData: AmbientCareReceiverData? = null
        var analyticsActionsRawIsSet = false
        var analyticsActionsRaw: List<Int>? = null
        var cWEngagementStatus: Int? = null
        var callerIDPhoneMappingIsSet = false
        var callerIDPhoneMapping: List<CallerIDPhoneMapping>? = null
        var canRequestNewTfaCode: Boolean? = null
        var clientVersionStatus: Int? = null
        var customerLoginInfoIsSet = false
        var customerLoginInfo: CustomerLoginInfo? = null
        var hasAcceptedLegalAgreements: Boolean? = null
        var hasLoggedInRecently: Boolean? = null
        var legalAgreementsMessageIsSet = false
        var legalAgreementsMessage: String? = null
        var loginResult: Int? = null
        var newUserSetupDataIsSet = false
        var newUserSetupData: NewUserSetupData? = null
        var newVersionDownloadUrlIsSet = false
        var newVersionDownloadUrl: String? = null
        var pushGeoDevicesIsSet = false
        var pushGeoDevices: List<PushGeoDevice>? = null
        var sessionTokenIsSet = false
        var sessionToken: String? = null
        var tfaInstructionsTextIsSet = false
        var tfaInstructionsText: String? = null
        var twoFactorStatus: Int? = null
        var userEngagementState: Int? = null
        var isChallengeCodeRequired: Boolean? = null
        var customerPermissionsIsSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            // On a match, selectName consumes the key and returns its index in options; otherwise
            // it returns -1 and leaves the name for skipName.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears twice, the later value overwrites the earlier one, here and in
                // every other branch.
                0 -> {
                    accountSetupUrl = nullableStringAdapter.fromJson(reader)
                    accountSetupUrlIsSet = true
                }

                1 -> {
                    customerPermissions = nullableListOfCustomerPermissionItemAdapter.fromJson(reader)
                    customerPermissionsIsSet = true
                }

                // Util.unexpectedNull builds an exception naming the Kotlin property, the JSON key
                // and the reader path; throwing it aborts the whole parse.
                2 -> {
                    defaultCustomerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "defaultCustomerId",
                        "DefaultCustomerId",
                        reader
                    )
                }

                3 -> {
                    enterpriseProperties = nullableEnterprisePropertiesAdapter.fromJson(reader)
                    enterprisePropertiesIsSet = true
                }

                4 -> {
                    ambientCareReceiverData = nullableAmbientCareReceiverDataAdapter.fromJson(reader)
                    ambientCareReceiverDataIsSet = true
                }

                5 -> {
                    analyticsActionsRaw = nullableListOfIntAdapter.fromJson(reader)
                    analyticsActionsRawIsSet = true
                }

                6 -> {
                    cWEngagementStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cWEngagementStatus",
                        "CommunityWatchEngagementStatus",
                        reader
                    )
                }

                7 -> {
                    callerIDPhoneMapping = nullableListOfCallerIDPhoneMappingAdapter.fromJson(reader)
                    callerIDPhoneMappingIsSet = true
                }

                8 -> {
                    canRequestNewTfaCode = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "canRequestNewTfaCode",
                        "CanRequestNewTwoFactorCode",
                        reader
                    )
                }

                9 -> {
                    clientVersionStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clientVersionStatus",
                        "ClientVersionStatus",
                        reader
                    )
                }

                10 -> {
                    customerLoginInfo = nullableCustomerLoginInfoAdapter.fromJson(reader)
                    customerLoginInfoIsSet = true
                }

                11 -> {
                    hasAcceptedLegalAgreements = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasAcceptedLegalAgreements",
                        "HasAcceptedLegalAgreements",
                        reader
                    )
                }

                12 -> {
                    hasLoggedInRecently = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasLoggedInRecently",
                        "HasLoggedInRecently",
                        reader
                    )
                }

                // The JSON key TwoFactorAuthenticationRequired feeds isChallengeCodeRequired;
                // because the names differ, trace this field by its JSON key.
                13 -> {
                    isChallengeCodeRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isChallengeCodeRequired",
                        "TwoFactorAuthenticationRequired",
                        reader
                    )
                }

                14 -> {
                    legalAgreementsMessage = nullableStringAdapter.fromJson(reader)
                    legalAgreementsMessageIsSet = true
                }

                15 -> {
                    loginResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loginResult",
                        "LoginResult",
                        reader
                    )
                }

                16 -> {
                    newUserSetupData = nullableNewUserSetupDataAdapter.fromJson(reader)
                    newUserSetupDataIsSet = true
                }

                17 -> {
                    newVersionDownloadUrl = nullableStringAdapter.fromJson(reader)
                    newVersionDownloadUrlIsSet = true
                }

                18 -> {
                    pushGeoDevices = nullableListOfPushGeoDeviceAdapter.fromJson(reader)
                    pushGeoDevicesIsSet = true
                }

                19 -> {
                    sessionToken = nullableStringAdapter.fromJson(reader)
                    sessionTokenIsSet = true
                }

                20 -> {
                    tfaInstructionsText = nullableStringAdapter.fromJson(reader)
                    tfaInstructionsTextIsSet = true
                }

                21 -> {
                    twoFactorStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "twoFactorStatus",
                        "TwoFactorStatus",
                        reader
                    )
                }

                22 -> {
                    userEngagementState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userEngagementState",
                        "UserEngagementState",
                        reader
                    )
                }

                else -> { }
            }
        }

        // The loop stops only when hasNext is false, so endObject here consumes the closing brace
        // of a fully read object.
        reader.endObject()

        // Fields absent from the JSON keep the defaults of a freshly constructed response
        val response = SeamlessLoginNewResponse()
        // Example: {"AccountSetupUrl": null} sets the flag and stores null over the default, while
        // a missing key leaves the default untouched.
        response.accountSetupUrl = if (!accountSetupUrlIsSet) response.accountSetupUrl else accountSetupUrl
        response.customerPermissions = if (!customerPermissionsIsSet) response.customerPermissions else customerPermissions
        // Non-null properties need no flag, since a present null has already thrown and a null
        // local can only mean the key was absent. Example: {"LoginResult": 3} sets loginResult to
        // 3; without that key, loginResult keeps its default.
        response.defaultCustomerId = if (defaultCustomerId == null) response.defaultCustomerId else defaultCustomerId
        response.enterpriseProperties = if (!enterprisePropertiesIsSet) response.enterpriseProperties else enterpriseProperties
        response.ambientCareReceiverData = if (!ambientCareReceiverDataIsSet) response.ambientCareReceiverData else ambientCareReceiverData
        response.analyticsActionsRaw = if (!analyticsActionsRawIsSet) response.analyticsActionsRaw else analyticsActionsRaw
        response.cWEngagementStatus = if (cWEngagementStatus == null) response.cWEngagementStatus else cWEngagementStatus
        response.callerIDPhoneMapping = if (!callerIDPhoneMappingIsSet) response.callerIDPhoneMapping else callerIDPhoneMapping
        response.canRequestNewTfaCode = if (canRequestNewTfaCode == null) response.canRequestNewTfaCode else canRequestNewTfaCode
        response.clientVersionStatus = if (clientVersionStatus == null) response.clientVersionStatus else clientVersionStatus
        response.customerLoginInfo = if (!customerLoginInfoIsSet) response.customerLoginInfo else customerLoginInfo
        response.hasAcceptedLegalAgreements = if (hasAcceptedLegalAgreements == null) response.hasAcceptedLegalAgreements else hasAcceptedLegalAgreements
        response.hasLoggedInRecently = if (hasLoggedInRecently == null) response.hasLoggedInRecently else hasLoggedInRecently
        response.isChallengeCodeRequired = if (isChallengeCodeRequired == null) response.isChallengeCodeRequired else isChallengeCodeRequired
        response.legalAgreementsMessage = if (!legalAgreementsMessageIsSet) response.legalAgreementsMessage else legalAgreementsMessage
        response.loginResult = if (loginResult == null) response.loginResult else loginResult
        response.newUserSetupData = if (!newUserSetupDataIsSet) response.newUserSetupData else newUserSetupData
        response.newVersionDownloadUrl = if (!newVersionDownloadUrlIsSet) response.newVersionDownloadUrl else newVersionDownloadUrl
        response.pushGeoDevices = if (!pushGeoDevicesIsSet) response.pushGeoDevices else pushGeoDevices
        response.sessionToken = if (!sessionTokenIsSet) response.sessionToken else sessionToken
        // Unlike the other nullable strings, the Elvis operator sits inside the else branch. An
        // explicit null for TwoFactorInstructionsText therefore also falls back to the default,
        // and only a non-null string replaces it.
        response.tfaInstructionsText = if (!tfaInstructionsTextIsSet) response.tfaInstructionsText else tfaInstructionsText ?: response.tfaInstructionsText
        response.twoFactorStatus = if (twoFactorStatus == null) response.twoFactorStatus else twoFactorStatus
        response.userEngagementState = if (userEngagementState == null) response.userEngagementState else userEngagementState
        return response
    }

    /**
     * Every property is written unconditionally, under the same keys that fromJson reads,
     * following the order of options.
     */
    override fun toJson(writer: JsonWriter, value_: SeamlessLoginNewResponse?) {
        // A null value is refused rather than written as a JSON null; the message points to
        // nullSafe() for that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are handed to their adapters as they are; whether the name and a null
        // then appear in the output depends on those adapters and on the writer's serializeNulls
        // setting.
        writer.name("AccountSetupUrl")
        nullableStringAdapter.toJson(writer, value_.accountSetupUrl)
        writer.name("CustomerPermissions")
        nullableListOfCustomerPermissionItemAdapter.toJson(writer, value_.customerPermissions)
        writer.name("DefaultCustomerId")
        intAdapter.toJson(writer, value_.defaultCustomerId)
        writer.name("EnterpriseProperties")
        nullableEnterprisePropertiesAdapter.toJson(writer, value_.enterpriseProperties)
        writer.name("AmbientCareReceiverData")
        nullableAmbientCareReceiverDataAdapter.toJson(writer, value_.ambientCareReceiverData)
        writer.name("AnalyticsActions")
        nullableListOfIntAdapter.toJson(writer, value_.analyticsActionsRaw)
        writer.name("CommunityWatchEngagementStatus")
        intAdapter.toJson(writer, value_.cWEngagementStatus)
        writer.name("CallerIdPhoneMappings")
        nullableListOfCallerIDPhoneMappingAdapter.toJson(writer, value_.callerIDPhoneMapping)
        writer.name("CanRequestNewTwoFactorCode")
        booleanAdapter.toJson(writer, value_.canRequestNewTfaCode)
        writer.name("ClientVersionStatus")
        intAdapter.toJson(writer, value_.clientVersionStatus)
        writer.name("CustomerLoginInfo")
        nullableCustomerLoginInfoAdapter.toJson(writer, value_.customerLoginInfo)
        writer.name("HasAcceptedLegalAgreements")
        booleanAdapter.toJson(writer, value_.hasAcceptedLegalAgreements)
        writer.name("HasLoggedInRecently")
        booleanAdapter.toJson(writer, value_.hasLoggedInRecently)
        writer.name("TwoFactorAuthenticationRequired")
        booleanAdapter.toJson(writer, value_.isChallengeCodeRequired)
        writer.name("LegalAgreementsMessage")
        nullableStringAdapter.toJson(writer, value_.legalAgreementsMessage)
        writer.name("LoginResult")
        intAdapter.toJson(writer, value_.loginResult)
        writer.name("NewUserSetupData")
        nullableNewUserSetupDataAdapter.toJson(writer, value_.newUserSetupData)
        writer.name("NewVersionDownloadUrl")
        nullableStringAdapter.toJson(writer, value_.newVersionDownloadUrl)
        writer.name("PushGeoDevices")
        nullableListOfPushGeoDeviceAdapter.toJson(writer, value_.pushGeoDevices)
        writer.name("SessionToken")
        nullableStringAdapter.toJson(writer, value_.sessionToken)
        writer.name("TwoFactorInstructionsText")
        nullableStringAdapter.toJson(writer, value_.tfaInstructionsText)
        writer.name("TwoFactorStatus")
        intAdapter.toJson(writer, value_.twoFactorStatus)
        writer.name("UserEngagementState")
        intAdapter.toJson(writer, value_.userEngagementState)
        // Closing succeeds only if each name written above was followed by exactly one value.
        writer.endObject()
    }
}
