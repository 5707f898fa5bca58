/*
 * Builds the fragment for an onboarding page and attaches the flow model to it. Each page maps to
 * a new fragment of its own class, and a null page gives no fragment. The model goes into the
 * arguments under AMBIENT_FLOW_MODEL, followed by the caller's bundle. These go into the
 * fragment's existing arguments, or into a new Bundle when it has none.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment.AmbientStayLoggedInFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientActivitySharingFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientLocationSharingFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientProtectingPrivacyFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientPushNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientSetupCompleteFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientWelcomeBackFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientWelcomeFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class AmbientOnboardingFragmentFactory {
    fun getFragment(
        page: AmbientOnboardingPageEnum?,
        ambientOnboardingFlowModel: AmbientOnboardingFlowModel,
        bundle: Bundle?
    ): AlarmFragment? {
        // Each call creates a new fragment instance, so two calls for the same page never share
        // one.
        val fragment: AlarmFragment? = when (page) {
            AmbientOnboardingPageEnum.WELCOME -> AmbientWelcomeFragment()
            AmbientOnboardingPageEnum.WELCOME_BACK -> AmbientWelcomeBackFragment()
            AmbientOnboardingPageEnum.PUSH_NOTIFICATIONS -> AmbientPushNotificationsFragment()
            AmbientOnboardingPageEnum.ACTIVITY_SHARING -> AmbientActivitySharingFragment()
            AmbientOnboardingPageEnum.LOCATION_SHARING -> AmbientLocationSharingFragment()
            AmbientOnboardingPageEnum.PROTECTING_PRIVACY -> AmbientProtectingPrivacyFragment()
            AmbientOnboardingPageEnum.SETUP_COMPLETE -> AmbientSetupCompleteFragment()
            AmbientOnboardingPageEnum.STAY_LOGGED_IN -> AmbientStayLoggedInFragment()
            else -> null
        }
        // putAll runs after putParcelable, so a caller bundle that holds AMBIENT_FLOW_MODEL
        // replaces the model.
        fun Bundle.applyArguments() {
            putParcelable("AMBIENT_FLOW_MODEL", ambientOnboardingFlowModel)

            // Apply original arguments
            bundle?.let { putAll(it) }
        }

        // Apply arguments to the fragment's existing arguments
        fragment?.arguments?.applyArguments()

        // If arguments were not set above, create a new Bundle and set arguments
        if (fragment?.arguments == null) {
            // Runs only when no arguments existed; for a null fragment both steps do nothing and
            // null is returned.
            fragment?.arguments = Bundle().apply { applyArguments() }
        }

        return fragment
    }
}
