/*
 * Shows the settings for one care receiver as three rows: primary device, login information and
 * primary location. Taps on the rows go to the presenter, which answers through the launch methods
 * to push the matching detail fragment. The presenter also fills the rows. updateUi sets row
 * visibility and the login label, while updatePrimaryDevice and updateName set each row's
 * secondary text separately. The care receiver id travels from newInstance through the arguments
 * into createPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.AmbientProfileSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientProfileSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientProfileSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientProfileSettingsUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfileSettingsView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class AmbientProfileSettingsFragment : AlarmMvpFragment<GetAmbientCareReceiverEventsSummaryClient, AmbientProfileSettingsView, AmbientProfileSettingsPresenter>(), AmbientProfileSettingsView {
    /**
     * Valid only between onCreateView and onDestroyView; every UI update goes through safe calls,
     * so updates after destruction are ignored.
     */
    private var viewBinding: AmbientProfileSettingsLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientProfileSettingsLayoutBinding.inflate(inflater, container, false)

        viewBinding?.apply {
            // Clicks are only forwarded; navigation happens when the presenter calls the launch
            // methods below.
            primaryDeviceRow.setOnClickListener { presenter.primaryDeviceRowClicked() }
            loginRow.setOnClickListener { presenter.loginRowClicked() }
            primaryLocationRow.setOnClickListener { presenter?.primaryLocationRowClicked() }
        }

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed views are not retained by the fragment.
        viewBinding = null
    }

    /**
     * With no arguments Bundle the id becomes -1; a Bundle missing the key gives 0 instead.
     */
    override fun createPresenter(): AmbientProfileSettingsPresenter = AmbientProfileSettingsPresenterImpl(
            application = alarmApplication,
            careReceiverId = arguments?.getInt("care_receiver_id_key") ?: -1)

    /**
     * One flag drives both directions: true shows the shared loading bar and false hides it.
     */
    override fun updateLoading(shouldShow: Boolean) = if (shouldShow) showLoadingBar() else hideLoadingBar()

    /**
     * Changes only visibility and the login label; the secondary texts of the rows are left for
     * updatePrimaryDevice and updateName.
     */
    override fun updateUi(uiModel: AmbientProfileSettingsUiModel) {
        viewBinding?.apply {
            // Primary device row
            primaryDeviceRow.setVisibilityVisibleOrGone(uiModel.showPrimaryDevice)

            // Login information row
            loginRow.apply {
                // loginInfoText is a string resource id, resolved here against the fragment's
                // resources.
                setMainText(getString(uiModel.loginInfoText))
            }
        }
    }

    override fun updatePrimaryDevice(primaryDeviceName: String) {
        viewBinding?.primaryDeviceRow?.setSecondaryText(primaryDeviceName)
    }

    override fun updateName(name: String) {
        viewBinding?.loginRow?.setSecondaryText(name)
    }

    /**
     * The current device name is passed along so the detail screen can start from it.
     */
    override fun launchPrimaryDeviceFragment(primaryDeviceName: String) {
        startNewFragment(AmbientPrimaryDeviceFragment.newInstance(primaryDeviceName), true)
    }

    override fun launchLoginInfoFragment(careReceiverId: Int, userName: String, email: String) {
        startNewFragment(AmbientLoginInformationFragment.newInstance(careReceiverId, userName, email), true)
    }

    /**
     * The nickname ends up in the instruction text of the primary location screen.
     */
    override fun launchPrimaryLocationFragment(careReceiverId: Int, nickname: String) {
        startNewFragment(AmbientPrimaryLocationFragment.newInstance(careReceiverId, nickname), true)
    }

    override fun getTitleResource(): Int = R.string.ambient_profile_settings

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun showHistory(): Boolean = false

    companion object {
        /**
         * The same key is read by createPresenter, so both must stay in step.
         */
        fun newInstance(careReceiver: Int): AmbientProfileSettingsFragment = AmbientProfileSettingsFragment().apply {
            arguments = Bundle().apply {
                putInt("care_receiver_id_key", careReceiver)
            }
        }
    }
}
