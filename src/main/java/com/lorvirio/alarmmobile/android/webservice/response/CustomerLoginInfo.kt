/*
 * Holds the login response that Moshi maps by JSON key name onto a mutable data class, with
 * defaults so that missing keys leave nulls, empty strings or false. The analytics status enum is
 * worked out from the raw integer only when an instance is built, so changing the raw field later
 * leaves the enum unchanged.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter skips the transient dashboard property, so it stays null after parsing
 * unless code sets it.
 */
@JsonClass(generateAdapter = true)
data class CustomerLoginInfo(
    @Json(name = "DealerBrandingResponse")
    var dealerBrandingResponse: GetDealerBrandingResponse? = null,

    @Json(name = "PushNotificationSettingsResponse")
    var pushNotificationSettingsResponse: GetPushNotificationSettingsResponse? = null,

    @Transient
    @Json(name = "DashboardResponse")
    var dashboardResponse: GetDashboardResponse? = null,

    @Json(name = "WebSocketEndPoint")
    var webSocketEndPoint: String = "",

    @Json(name = "WebSocketToken")
    var webSocketToken: String = "",

    @Json(name = "WebSocketTokenVersion")
    var webSocketTokenVersion: String = "",

    @Json(name = "ShouldShowWhatsNew")
    var isShouldShowWhatsNew: Boolean = false,

    @Json(name = "ShowPrivacyScreen")
    var showPrivacyScreen: Boolean = false,

    @Json(name = "PrivacyScreenLabel")
    var privacyScreenLabel: String = "",

    @Json(name = "PrivacyScreenButtonLabel")
    var privacyScreenButtonLabel: String = "",

    @Json(name = "ThirdPartyAnalyticsAuthStatus")
    var thirdPartyAnalyticsAuthStatusRaw: Int? = null,
) {

    // Resolved once from the raw value at construction time
    var thirdPartyAnalyticsAuthStatus: ThirdPartyAnalyticsAuthStatusEnum? =
        thirdPartyAnalyticsAuthStatusRaw?.let { ThirdPartyAnalyticsAuthStatusEnum.fromInt(it) }

    companion object {
        /**
         * Every field keeps its default: null responses and status, empty strings, and false
         * flags.
         */
        fun getEmptyObject(): CustomerLoginInfo = CustomerLoginInfo()
    }
}
