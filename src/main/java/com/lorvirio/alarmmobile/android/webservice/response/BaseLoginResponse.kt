package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.dashboard.analytics.AnalyticsActionEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData
import com.squareup.moshi.Json

/**
 * Base LoginData representing fields returned, and commonly used by, all LoginData api versions.
 */
open class BaseLoginResponse {

    /**
     * The unique Session Key used to authenticate with the account.
     */
    @Json(name = "SessionToken")
    var sessionToken: String? = null

    /**
     * The login result code sent by the server.
     */
    @Json(name = "LoginResult")
    var loginResult: Int = 0

    /**
     * Whether or not an account has the Two Factor Authentication.
     */
    @Json(name = "TwoFactorStatus")
    var twoFactorStatus: Int = 0

    /**
     * The JSON key differs from the property name; renaming either breaks the mapping.
     */
    @Json(name = "TwoFactorAuthenticationRequired")
    var isChallengeCodeRequired: Boolean = false

    @Json(name = "CanRequestNewTwoFactorCode")
    var canRequestNewTfaCode: Boolean = false

    /**
     * Unlike the other text fields this is non-null and starts empty.
     */
    @Json(name = "TwoFactorInstructionsText")
    var tfaInstructionsText: String = ""

    /**
     * Whether or not the user has recently logged in
     */
    @Json(name = "HasLoggedInRecently")
    var hasLoggedInRecently: Boolean = false

    /**
     * Whether or not the user has already accepted the latest client legal agreements.
     */
    @Json(name = "HasAcceptedLegalAgreements")
    var hasAcceptedLegalAgreements: Boolean = false

    /**
     * The message returned by the server to be displayed when asking the user to agree to the new client legal
     * agreements.
     */
    @Json(name = "LegalAgreementsMessage")
    var legalAgreementsMessage: String? = null

    /**
     * Login information of the customer
     */
    @Json(name = "CustomerLoginInfo")
    var customerLoginInfo: CustomerLoginInfo? = null

    /**
     * The URL for obtaining a new APK
     */
    @Json(name = "NewVersionDownloadUrl")
    var newVersionDownloadUrl: String? = null
    /**
     * The current status of the client version.
     */
    @Json(name = "ClientVersionStatus")
    var clientVersionStatus: Int = 0

    /**
     * The raw value of the user's engagement state.
     */
    @Json(name = "UserEngagementState")
    var userEngagementState = UserEngagementStateEnum.NOT_SET.value
        /**
         * Plain default accessors; the raw Int is the value stored and parsed.
         */
        get
        set

    /**
     * Has no backing field, so reads and writes go through userEngagementState and the two never
     * disagree.
     */
    var userEngagementStateEnum: UserEngagementStateEnum
        get() = UserEngagementStateEnum.fromInt(userEngagementState)
        set(value) {
            userEngagementState = value.value
        }

    @Json(name = "CommunityWatchEngagementStatus")
    var cWEngagementStatus = 0

    @Json(name = "AnalyticsActions")
    var analyticsActionsRaw: List<Int>? = null

    /**
     * A new list is built on every read, so changes to it are not kept.
     */
    val analyticsActions: List<AnalyticsActionEnum>?
        get() {
            var actionList = ArrayList<AnalyticsActionEnum>()
            // Null when the raw list is absent; an empty raw list yields an empty list. For
            // example, raw [2, 7] becomes two entries in the same order.
            analyticsActionsRaw?.let{ rawArray ->
                for (action in rawArray) {
                    actionList.add(AnalyticsActionEnum.fromInt(action))
                }
                return actionList
            } ?: run {
                return null
            }
        }

    @Json(name = "CallerIdPhoneMappings")
    var callerIDPhoneMapping: List<CallerIDPhoneMapping>? = null

    @Json(name = "PushGeoDevices")
    var pushGeoDevices: List<PushGeoDevice>? = null

    @Json(name = "NewUserSetupData")
    var newUserSetupData: NewUserSetupData? = null

    @Json(name = "AmbientCareReceiverData")
    var ambientCareReceiverData: AmbientCareReceiverData? = null

    /**
     * Java-style accessor returning the same value as the property.
     */
    fun hasAcceptedLegalAgreements(): Boolean {
        return hasAcceptedLegalAgreements
    }

    /**
     * Java-style accessor returning the same value as the property.
     */
    fun canRequestNewTfaCode(): Boolean {
        return canRequestNewTfaCode
    }
}
