package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Client for the privacy settings screen. Its one request reports the analytics switch change to
 * the backend.
 */
interface ProtectingPrivacySettingsClient : AlarmClient {

    /**
     * Sends a request to log the user's change to in-app-analytics switch in the backend.
     *
     * @param customerId The currently selected customer id.
     * @param authStatus The new third party analytics auth status.
     */
    fun sendThirdPartyAnalyticsAuthStatusRequest(customerId: Int, authStatus: Int)
}
