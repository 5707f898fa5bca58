package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter

import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client.ProtectingPrivacySettingsClient
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.view.ProtectingPrivacySettingsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Presenter for the in-app analytics switch. The switch state is read from local preferences, and
 * the backend is only told about changes.
 */
interface ProtectingPrivacySettingsPresenter : AlarmPresenter<ProtectingPrivacySettingsView, ProtectingPrivacySettingsClient> {

    /**
     * Returns whether in-app analytics have been enabled by the user.
     */
    fun isInAppAnalyticsEnabled(): Boolean

    /**
     * Saves the analytics preference for the user and sends the new auth status
     * to the backend notifying the change.
     *
     * @param enabled The new value of the preference.
     */
    fun setAnalyticsPreference(enabled: Boolean)
}
