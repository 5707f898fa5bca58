/*
 * Advances the onboarding flow model one step and asks it for the next screen. The view shows that
 * fragment, or onboarding ends when none is left; a null model always ends onboarding.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView

class AmbientOnboardingNavController {

    fun navigateToNextPage(model: AmbientOnboardingFlowModel?, view: AmbientOnboardingNavView) {
        model?.goToNextPage()
        val nextFragment = model?.getFragment()

        if (nextFragment != null) {
            view.startFragment(nextFragment)
        } else {
            view.onBoardingComplete()
        }
    }
}
