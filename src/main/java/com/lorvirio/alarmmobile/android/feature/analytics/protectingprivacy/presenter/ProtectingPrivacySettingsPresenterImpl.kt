/*
 * Backs the in-app analytics settings screen. It reads the stored switch state, and when the user
 * changes it, it stores the new value and reports it to the backend. onViewCreated asks the view
 * to set itself up, which reads the initial state through isInAppAnalyticsEnabled. Each later
 * toggle comes back through setAnalyticsPreference.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter

import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client.ProtectingPrivacySettingsClient
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client.ProtectingPrivacySettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.view.ProtectingPrivacySettingsView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class ProtectingPrivacySettingsPresenterImpl constructor(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val firebaseAnalyticsPreferencesAdapter: FirebaseAnalyticsPreferencesAdapter,
) : AlarmPresenterImpl<ProtectingPrivacySettingsView, ProtectingPrivacySettingsClient>(
    application, msaManager
), ProtectingPrivacySettingsPresenter {

    override fun onViewCreated() {
        super.onViewCreated()
        // The view may be detached, in which case the setup call is skipped.
        view?.setupView()
    }

    override fun createClient(): ProtectingPrivacySettingsClient {
        // The presenter itself is passed as the client's listener for request results.
        return ProtectingPrivacySettingsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun isInAppAnalyticsEnabled(): Boolean {
        return firebaseAnalyticsPreferencesAdapter.isInAppAnalyticsEnabled()
    }

    override fun setAnalyticsPreference(enabled: Boolean) {
        // The local preference is saved first, so it takes effect even when no client is available
        // and the request is skipped.
        firebaseAnalyticsPreferencesAdapter.setInAppAnalytics(enabled)

        // Maps the boolean to an auth status. For example, turning the switch off sends
        // DISABLED_BY_USER_FROM_APP_SETTINGS.authStatus with the selected customer id.
        client?.sendThirdPartyAnalyticsAuthStatusRequest(
            mAlarmApplication.selectedCustomerId,
            if (enabled) ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_FROM_APP_SETTINGS.authStatus
            else ThirdPartyAnalyticsAuthStatusEnum.DISABLED_BY_USER_FROM_APP_SETTINGS.authStatus
        )
    }
}
