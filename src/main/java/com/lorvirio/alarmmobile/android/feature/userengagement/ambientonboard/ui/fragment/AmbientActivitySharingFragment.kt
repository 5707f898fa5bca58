/*
 * Shows the onboarding screen that asks the user to turn on activity sharing, with skip and
 * turn-on buttons that forward to the presenter. The flow model comes from the fragment arguments
 * and is marked as accepted when the user taps turn-on. The fragment then hands the model to the
 * shared nav controller to pick the next screen. On resume, and when the permission request with
 * code 25 returns, the presenter is told whether the user accepted. Permissions are requested
 * through the system dialog, or through app settings with code 27 once no permission can show a
 * rationale anymore.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientActivitySharingPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientActivitySharingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientActivitySharingView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

class AmbientActivitySharingFragment :
    AlarmMvpFragment<AlarmNoClient, AmbientActivitySharingView, AmbientActivitySharingPresenter>(),
    AmbientActivitySharingView,
    AmbientOnboardingNavView {

    /**
     * Stays null if the "AMBIENT_FLOW_MODEL" argument is missing. In that case the accept flag is
     * never recorded and goToNextPage ends onboarding, because the nav controller gets no next
     * fragment.
     */
    private var flowModel: AmbientOnboardingFlowModel? = null
    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared in onDestroyView so the
     * fragment does not hold the destroyed view hierarchy.
     */
    private var viewBinding: AmbientOnboardingTwoButtonsLayoutBinding? = null
    private val navController = AmbientOnboardingNavController()

    override fun createPresenter(): AmbientActivitySharingPresenterImpl {
        return AmbientActivitySharingPresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        flowModel = arguments?.getParcelable("AMBIENT_FLOW_MODEL")
        viewBinding = AmbientOnboardingTwoButtonsLayoutBinding.inflate(inflater, container, false)
        viewBinding?.apply {
            title.setText(R.string.ambient_activity_sharing)
            image.setImageResource(R.drawable.ambient_activity_sharing)
            firstBodyMessage.setText(R.string.ambient_activity_sharing_information)

            skipButton.setOnClickListener { presenter?.skipButtonClicked() }
            skipButton.setText(R.string.ambient_skip)
            continueButton.setOnClickListener {
                // The flag is set before the presenter call, so a later onResume or permission
                // result reports acceptance.
                flowModel?.activityAccept = true
                presenter?.turnOnButtonClicked()
            }
            continueButton.setText(R.string.ambient_turn_on)
        }
        return viewBinding?.root
    }

    override fun onResume() {
        super.onResume()
        // Passes false both when the flow model is missing and when the user has not tapped
        // turn-on.
        presenter?.onResume(flowModel?.activityAccept ?: false)
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun goToNextPage() {
        navController.navigateToNextPage(flowModel, this)
    }

    override fun requestPermissions(prefKey: String, requiredPermissions: Array<out String>) {
        context?.let {
            if (LocationRequestFragmentHelper.haveRequestedRequiredPermissions(it, prefKey)) {
                // Send the user to settings only when no permission can show a rationale anymore
                var showSettings = true

                // The loop stops at the first permission that can still show a rationale. For
                // example, with two permissions where only the second can show one, showSettings
                // ends up false and the system dialog is used instead.
                for (permission in requiredPermissions) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        showSettings = false
                        break
                    }
                }
                if (showSettings) {
                    // Settings are opened with request code 27, which is kept apart from the
                    // permission request code 25.
                    startActivityForResult(
                        LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(it),
                        27
                    )
                    return
                }
            }
            // Reached on a first request, or when some permission can still show a rationale. The
            // result comes back to onRequestPermissionsResult under code 25.
            requestPermissions(25, requiredPermissions)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // While the fragment is detached, every result is dropped, including codes that would
        // otherwise go to super.
        context?.let {
            when (requestCode) {
                // Re-runs the presenter's resume check with the current accept flag once the user
                // has answered the system dialog.
                25 -> presenter?.onResume(flowModel?.activityAccept == true)
                else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun onBoardingComplete() {
        // Called by the nav controller when the flow model yields no further fragment; finishing
        // the host activity ends onboarding.
        activity?.finish()
    }

    override fun handleBackButton(): Boolean {
        // Back navigation is disabled during onboarding.
        return true
    }
}
