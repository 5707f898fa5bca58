/*
 * Callbacks for onboarding navigation; both welcome fragments implement them to push a fragment or
 * finish.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

interface AmbientOnboardingNavView {
    fun startFragment(fragment: AlarmFragment)
    fun onBoardingComplete()
}
