/*
 * Shows one switch for in-app analytics and keeps it in step with the stored preference and its
 * accessibility wording. setupView seeds the switch from the presenter and wires later changes
 * back to setAnalyticsPreference. Tapping the surrounding row toggles the switch through the same
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.fragment

import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.databinding.ProtectingPrivacySettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client.ProtectingPrivacySettingsClient
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter.ProtectingPrivacySettingsPresenter
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter.ProtectingPrivacySettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.view.ProtectingPrivacySettingsView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.android.util.viewBinding

class ProtectingPrivacySettingsFragment :
    AlarmMvpFragment<ProtectingPrivacySettingsClient, ProtectingPrivacySettingsView, ProtectingPrivacySettingsPresenter>(
        R.layout.protecting_privacy_settings_fragment
    ), ProtectingPrivacySettingsView {

    private val protectingPrivacySettingsBinding by viewBinding(ProtectingPrivacySettingsFragmentBinding::bind)

    /**
     * Builds the presenter with a new access manager and a preferences adapter over this
     * fragment's context.
     */
    override fun createPresenter(): ProtectingPrivacySettingsPresenter = ProtectingPrivacySettingsPresenterImpl(
        getAlarmApplication(),
        MultiSystemAccessManager(),
        FirebaseAnalyticsPreferencesAdapter(context)
    )

    override fun setupView() {
        with(protectingPrivacySettingsBinding) {

            analyticsSwitch.apply {
                // The checked state is set before the listener is attached, so loading the stored
                // value does not send a request to the backend.
                isChecked = presenter.isInAppAnalyticsEnabled()
                setupInAppAnalyticsAccessibility(isChecked)
                // Each user change saves and reports the preference, then refreshes the TalkBack
                // wording to match the new state.
                setOnCheckedChangeListener { _, isChecked ->
                    presenter.setAnalyticsPreference(isChecked)
                    setupInAppAnalyticsAccessibility(isChecked)
                }
            }
            analyticsSwitchContainer.setOnClickListener {
                // Toggling always flips the state, which fires the change listener above, so a row
                // tap behaves like a tap on the switch.
                analyticsSwitch.toggle()
            }
        }
    }

    /**
     * Pairs the current state with the opposite action. When checked, TalkBack announces analytics
     * as enabled and offers disable. When unchecked, it announces disabled and offers enable.
     */
    private fun setupInAppAnalyticsAccessibility(isChecked: Boolean) {
        if (isChecked) {
            protectingPrivacySettingsBinding.analyticsSwitchContainer.setTalkBackActionDescription(
                getString(R.string.in_app_analytics_enabled),
                getString(R.string.disable)
            )
        } else {
            protectingPrivacySettingsBinding.analyticsSwitchContainer.setTalkBackActionDescription(
                getString(R.string.in_app_analytics_disabled),
                getString(R.string.enable)
            )
        }
    }

    /**
     * The screen shows its own title and a back arrow, allows rotation and hides history.
     */
    override fun hasTitle() = true

    override fun getTitleResource() = R.string.in_app_analytics

    override fun getMenuTitleResource() = R.string.menu_app_settings

    override fun locksToPortrait() = false

    override fun showBackArrow() = true

    override fun showHistory() = false

}
