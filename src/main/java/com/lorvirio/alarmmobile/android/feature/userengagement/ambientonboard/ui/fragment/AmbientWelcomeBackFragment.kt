/*
 * Lets the user pick one of two radio options, one labelled with the current device description
 * from the flow model, and passes each selection and the continue tap to the presenter. The
 * presenter is built from the flow model's activity and location acceptance flags. It drives the
 * view back through the highlight, navigate and exit calls. Navigation goes to a nav controller
 * along with the flow model, and this fragment acts as the AmbientOnboardingNavView that pushes
 * fragments and reports completion.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientCareReceiverOnboardingWelcomeBackFragmentBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomeBackPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomeBackPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeBackView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R

class AmbientWelcomeBackFragment : AlarmMvpFragment<AmbientOnboardingClient, AmbientWelcomeBackView, AmbientWelcomeBackPresenter>(),
    AmbientWelcomeBackView, AmbientOnboardingNavView {

    /**
     * Only assigned in createPresenter, so onCreateView and navigation see null until the
     * presenter has been created.
     */
    private var flowModel: AmbientOnboardingFlowModel? = null
    private var viewBinding: AmbientCareReceiverOnboardingWelcomeBackFragmentBinding? = null
    private val navController = AmbientOnboardingNavController()

    override fun createPresenter(): AmbientWelcomeBackPresenterImpl {
        // A missing argument or missing flags give false for both acceptance values.
        flowModel = arguments?.getParcelable("AMBIENT_FLOW_MODEL")
        return AmbientWelcomeBackPresenterImpl(
            alarmApplication,
            stepsAccept = flowModel?.activityAccept ?: false,
            gpsAccept = flowModel?.locationAccept ?: false
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = AmbientCareReceiverOnboardingWelcomeBackFragmentBinding.inflate(inflater, container, false)
        val currentDeviceDescription =
            flowModel?.currentDeviceDescription ?: ""

        viewBinding?.run {
            currentDeviceName.text = currentDeviceDescription

            // Forwards only the change to checked, so unchecking is ignored. Setting isChecked in
            // code also fires this listener when the state changes, so the highlight methods below
            // notify the presenter too.
            useThisDeviceRadioButton.setOnCheckedChangeListener { _, checked ->
                if (checked) presenter.useThisDeviceClicked()
            }

            continueUseDeviceRadioButton.text = getString(R.string.continue_using_device_text, currentDeviceDescription)
            continueUseDeviceRadioButton.setOnCheckedChangeListener { _, checked ->
                if (checked) presenter.continueUseDeviceClicked()
            }

            continueButton.setOnClickListener {
                presenter.continueButtonClicked()
            }
        }

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held; after this, the highlight methods do nothing
        // through their safe calls.
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()

        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun highlightContinueUsingDevice() {
        viewBinding?.continueUseDeviceRadioButton?.isChecked = true
    }

    override fun highlightUseThisDevice() {
        viewBinding?.useThisDeviceRadioButton?.isChecked = true
    }

    override fun navigateToNextPage() {
        // Passes this fragment, which implements AmbientOnboardingNavView, together with the
        // possibly null flow model.
        navController.navigateToNextPage(flowModel, this)
    }

    override fun exitActivity() {
        alarmActivity.finish()
    }

    override fun onBoardingComplete() {
        // Skipped when there is no presenter; a null flow model passes a null engagement state.
        presenter?.onBoardingComplete(flowModel?.engagementState)
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

}
