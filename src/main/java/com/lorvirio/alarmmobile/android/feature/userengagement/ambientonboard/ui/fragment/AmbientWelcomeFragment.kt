/*
 * Shows a layout whose continue button hands the flow model from the fragment arguments to a nav
 * controller, which picks the next onboarding page. There is no presenter. The fragment implements
 * AmbientOnboardingNavView so the controller can push the next fragment through startNewFragment
 * or report completion.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingWelcomeLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseLogger

class AmbientWelcomeFragment : AlarmFragment(), AmbientOnboardingNavView {

    private var flowModel: AmbientOnboardingFlowModel? = null
    private var viewBinding: AmbientOnboardingWelcomeLayoutBinding? = null
    private var navController = AmbientOnboardingNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Re-read each time the view is created; a missing argument leaves it null, and the
        // controller then receives null.
        flowModel = arguments?.getParcelable("AMBIENT_FLOW_MODEL")
        viewBinding = AmbientOnboardingWelcomeLayoutBinding.inflate(inflater, container, false).also { view ->
            view.continueButton.setText( R.string.ambient_continue)
            view.continueButton.setOnClickListener { navController.navigateToNextPage(flowModel, this) }
        }

        return viewBinding?.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun onBoardingComplete() {
        // Completion is treated as unexpected from this page, so it is logged as an error and the
        // host activity, if still attached, is finished.
        BaseLogger.e("Ambient Onboarding: Something went wrong, onboarding flow ended unexpectedly. ")
        activity?.finish()
    }
}
