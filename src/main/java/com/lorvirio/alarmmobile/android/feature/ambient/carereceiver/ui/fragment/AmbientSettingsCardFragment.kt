/*
 * A dashboard card that acts as the view for its settings presenter. init binds the already
 * inflated content. The presenter then drives the card through setCardVisibility and updateCard. A
 * tap on the settings button goes back to the presenter, which can call navigateToAmbientSettings
 * to open the settings screen.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.AmbientCareReceiverSettingsCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsCardPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model.AmbientSettingCardUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsCardView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class AmbientSettingsCardFragment :
    AlarmMvpCardFragment<AlarmNoClient, AmbientSettingsCardView, AmbientSettingsCardPresenter>(),
    AmbientSettingsCardView {

    private var viewBinding: AmbientCareReceiverSettingsCardBinding? = null

    override fun shouldRefreshCard() = true

    override fun usesCardOverlay() = false

    override fun shouldShowHeaderArrow() = false

    override fun getContentLayoutResource() = R.layout.ambient_care_receiver_settings_card

    override fun generateDashboardCard() = AmbientSettingsDashboardCard()

    override fun createPresenter() = AmbientSettingsCardPresenterImpl(alarmApplication)

    override fun init(content: View) {
        // bind wraps the existing content view and does not inflate a new one.
        viewBinding = AmbientCareReceiverSettingsCardBinding.bind(content)
    }

    override fun setCardVisibility(visible: Boolean) {
        toggleCard(visible)
    }

    /**
     * The message is always replaced. The button is shown and given a click handler only when
     * showSettingButton is true, otherwise the handler is removed so a hidden button keeps no old
     * one.
     */
    override fun updateCard(uiModel: AmbientSettingCardUiModel) {
        viewBinding?.apply {
            cardMessage.setText(uiModel.messageResId)
            ambientSettingsButton.setVisibilityVisibleOrGone(uiModel.showSettingButton)
            if (uiModel.showSettingButton) {
                ambientSettingsButton.setOnClickListener { presenter.onSettingsButtonClicked() }
            } else {
                ambientSettingsButton.setOnClickListener(null)
            }
        }
    }

    /**
     * The base refresh runs first, then the presenter reloads.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun navigateToAmbientSettings() {
        val fragment = AmbientSettingsFragment()
        // AmbientSettingsFragment is also one of the destinations in
        // AmbientEnableLocationFragment.
        startNewFragment(fragment, true)
    }
}
