/*
 * Shows the final setup complete step of the ambient onboarding flow. The continue button passes
 * the flow model's activityAccept, locationAccept and engagementState to the presenter. The
 * presenter answers with goToDashboard, which goes through the navigation controller like the
 * other steps. When onboarding completes, the host decides the result: the wizard activity is
 * finished, MainActivity clears its back stack, and any other host is left as it is.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingSetupCompleteFragmentBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientSetupCompletePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientSetupCompletePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientSetupCompleteView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment

class AmbientSetupCompleteFragment : AlarmMvpFragment<AmbientOnboardingClient, AmbientSetupCompleteView, AmbientSetupCompletePresenter>(),
        AmbientSetupCompleteView, AmbientOnboardingNavView {

    private var binding: AmbientOnboardingSetupCompleteFragmentBinding? = null

    private val navController = AmbientOnboardingNavController()

    private var flowModel: AmbientOnboardingFlowModel? = null

    override fun createPresenter(): AmbientSetupCompletePresenter {
        // The flow model is read here rather than in onCreateView, so it is loaded whenever a
        // presenter is created.
        flowModel = arguments?.getParcelable("AMBIENT_FLOW_MODEL")
        return AmbientSetupCompletePresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = AmbientOnboardingSetupCompleteFragmentBinding.inflate(inflater, container, false)

        // The listener only reads the flow model when it is clicked, so it sees any value assigned
        // before that moment.
        binding?.continueButton?.setOnClickListener {
            // When there is no flow model, the click does nothing and the presenter is never
            // called.
            flowModel?.apply {
                presenter?.continueButtonClicked(activityAccept, locationAccept, engagementState)
            }
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Every back press is answered with true.
     */
    override fun handleBackButton(): Boolean {
        return true
    }

    override fun goToDashboard() {
        // Routes through the navigation controller with the same flow model instead of opening the
        // dashboard directly.
        navController.navigateToNextPage(flowModel, this)
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun onBoardingComplete() {
        // The type of the host activity chooses the ending. Finishing applies only to the wizard
        // activity, and clearBackStack(true) applies only to MainActivity.
        if (activity is UserEngagementWizardActivity) {
            activity?.finish()
        } else if (activity is MainActivity) {
            (activity as MainActivity).clearBackStack(true)
        }
    }

}
